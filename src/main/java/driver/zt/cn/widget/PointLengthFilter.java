/*
 * Checks each edit against the whole text it would produce, so pastes and inserts in the middle
 * are caught as well as typing at the end.
 */
package driver.zt.cn.widget;

import android.text.InputFilter;
import android.text.Spanned;

/** Refuses edits leaving more than the given digits after the point. */
public class PointLengthFilter implements InputFilter {
    private final int mDigitsAfterPoint;

    public PointLengthFilter(int digitsAfterPoint) {
        mDigitsAfterPoint = digitsAfterPoint;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        int point = result.indexOf('.');
        // Example with 2 digits allowed: typing 5 after 1.23 gives 1.235, point 1, 5-1-1=3 > 2, so
        // it is refused; text with no point is never limited.
        if (point >= 0 && result.length() - point - 1 > mDigitsAfterPoint) {
            // Returning the replaced slice of dest cancels the edit; returning null keeps the
            // source as typed.
            return dest.subSequence(dstart, dend);
        }
        return null;
    }
}
