// Stand-in for the rilixtech CountryCodePicker (com.github.joielechong:countrycodepicker), which
// no registry serves here: a text view that keeps and shows one country calling code, e.g. "+1".
package com.rilixtech.widget.countrycodepicker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CountryCodePicker extends AppCompatTextView {

    private static final int DEFAULT_PHONE_CODE = 1;

    private int phoneCode = DEFAULT_PHONE_CODE;

    public CountryCodePicker(Context context) {
        super(context);
        showCode();
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        showCode();
    }

    public CountryCodePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        showCode();
    }

    /** Selects the country with this calling code; a code that is not positive is ignored. */
    public void setCountryForPhoneCode(int code) {
        if (code <= 0) {
            return;
        }
        phoneCode = code;
        showCode();
    }

    public String getSelectedCountryCodeWithPlus() {
        return "+" + phoneCode;
    }

    private void showCode() {
        setText(getSelectedCountryCodeWithPlus());
    }
}
