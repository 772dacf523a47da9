/*
 * Limits the CVC field to three characters and accepts it only when the last text seen by
 * afterTextChanged is exactly three characters long.
 */
package unnamed;

import android.text.Editable;
import android.text.Spanned;

public final class CvcValidator implements FieldValidator {

    private String mCvc;

    @Override
    public int getType() {
        return ValidatorType.CVC;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        mCvc = s.toString();
    }

    @Override
    public boolean isValid() {
        return mCvc != null && mCvc.length() == 3;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int allowedLength = 3;
        // Rejects an insertion whose result would exceed three characters, e.g. one more character
        // typed into "123"; deletions (end 0) always pass, and null keeps the edit as typed.
        boolean noMatterChanges = (end > 0 && dest.length() - (dend - dstart) + end > allowedLength);
        return noMatterChanges ? "" : null;
    }
}
