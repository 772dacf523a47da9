/*
 * Serializable album model filled from JSON by Gson. Its fields start as empty strings, and NULL
 * is one shared instance whose three fields are all empty.
 */
package ru.yandex.radio.sdk.model.music;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Album implements Serializable {
  public static final Album NULL = new Album();

  @SerializedName("coverUri")
  private String mCoverUri = "";

  @SerializedName("id")
  private String mId = "";

  @SerializedName("title")
  private String mTitle = "";

  public String getCoverUri() {
    return mCoverUri;
  }

  public String getId() {
    return mId;
  }

  public String getTitle() {
    return mTitle;
  }
}
