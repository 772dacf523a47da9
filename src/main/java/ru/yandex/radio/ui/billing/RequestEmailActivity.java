/*
 * Asks for an email address after a card payment option was chosen, and returns it together with
 * the offer, option and card passed in by start. onCreate reads those three extras, labels the
 * done button, and builds a title holding the date the trial or paid period ends. It also attaches
 * an EmailValidator to the input. onDoneClick accepts the input only when the validator reports it
 * valid, then packs everything into a Parcelable ActivityResult stored under the result key.
 */
package ru.yandex.radio.ui.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import ru.yandex.radio.R;
import unnamed.BoundCardInfo;
import unnamed.CardSubscription;
import unnamed.EmailValidator;
import unnamed.Offer;
import unnamed.ThemedActivity;

public class RequestEmailActivity extends ThemedActivity {

	/**
	 * The fields are written and read in the same order: product, method, card, email. Changing
	 * one side alone breaks restoring.
	 */
	public static final class ActivityResult implements Parcelable {
		public static final Creator<ActivityResult> CREATOR = new Creator<ActivityResult>() {
			@Override
			public ActivityResult createFromParcel(Parcel source) {
				return new ActivityResult(source);
			}

			@Override
			public ActivityResult[] newArray(int size) {
				return new ActivityResult[size];
			}
		};

		public final Offer product;
		public final CardSubscription method;
		public final BoundCardInfo card;

		public final String email;

		public ActivityResult(Offer product, CardSubscription method, BoundCardInfo card, String email) {
			this.product = product;
			this.method = method;
			this.card = card;
			this.email = email;
		}

		protected ActivityResult(Parcel in) {
			product = in.readParcelable(Offer.class.getClassLoader());
			method = in.readParcelable(CardSubscription.class.getClassLoader());
			card = in.readParcelable(BoundCardInfo.class.getClassLoader());
			email = in.readString();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeParcelable(product, flags);
			dest.writeParcelable(method, flags);
			dest.writeParcelable(card, flags);
			dest.writeString(email);
		}
	}

	public static ActivityResult parseResult(Intent intent) {
		return intent.getParcelableExtra("extraResult");
	}

	public static void start(Activity activity, Offer product, CardSubscription method, BoundCardInfo card) {
		Intent intent = new Intent(activity, RequestEmailActivity.class);
		intent.putExtra("extraOffer", product);
		intent.putExtra("extraMethod", method);
		intent.putExtra("extraCard", card);
		// Request code 3 marks this screen's result for the caller.
		activity.startActivityForResult(intent, 3);
	}

	@BindView(R.id.email_view_title)
	TextView mTitle;

	@BindView(R.id.email_view_email)
	EditText mEmail;

	@BindView(R.id.email_view_done)
	Button mDone;

	private final EmailValidator textWatcher = new EmailValidator();
	private Offer offer;
	private CardSubscription method;
	private BoundCardInfo card;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_email_view);
		// Cancel is the default, so leaving without pressing done reports RESULT_CANCELED.
		setResult(RESULT_CANCELED);

		// Binding comes after setContentView, since the views must exist to be found.
		ButterKnife.bind(this);

		offer = getIntent().getParcelableExtra("extraOffer");
		method = getIntent().getParcelableExtra("extraMethod");
		card  = getIntent().getParcelableExtra("extraCard");

		mDone.setText(method.trialAvailable ? R.string.item_purchase_title_month : R.string.text_ok);

		// The title shows the date when the trial or the paid period ends.
		DateFormat dateFormat = SimpleDateFormat.getDateTimeInstance();
		String title;
		// With a trial, the date is now plus trialDurationDays; 30 days from the first of January
		// lands on the 31st.
		if (method.trialAvailable) {
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.DATE, method.trialDurationDays);
			title = getString(R.string.email_title_trial, dateFormat.format(calendar.getTime()));
		} else {
			Calendar calendar = Calendar.getInstance();
			// Without a trial, the offer's getPriority value is added as a day count.
			calendar.add(Calendar.DATE, offer.getPriority());
			title = getString(R.string.email_title_subscription, dateFormat.format(calendar.getTime()));
		}
		mTitle.setText(title);
		// onDoneClick reads this watcher's isValid result and email field instead of reading the
		// EditText itself.
		mEmail.addTextChangedListener(textWatcher);
	}

	@OnClick(R.id.email_view_done)
	void onDoneClick() {
		if (!textWatcher.isValid()) {
			mEmail.setError(getString(R.string.email_error_invalid));
			return;
		} else {
			// Clears an error left from an earlier invalid attempt.
			mEmail.setError(null);
		}

		Intent data = new Intent();
		data.putExtra("extraResult",
				new ActivityResult(offer, method, card, textWatcher.email));
		setResult(RESULT_OK, data);
		finish();
	}

}
