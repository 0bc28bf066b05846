/*
 * Blood types, each pairing a lowercase API code with a string resource for its label. toString
 * resolves that label through the shared activity context, so it needs an activity context to be
 * available when it is called.
 */
package jp.co.telmetia.runpassport.api.code;

import com.ixvabex.lib.app.BaseApplication;
import com.mirario.api.ApiCode;

import jp.co.telmetia.runpassport.R;

public enum BloodType implements ApiCode {
    A("a", R.string.blood_type_a)
    , B("b", R.string.blood_type_b)
    , O("o", R.string.blood_type_o)
    , AB("ab", R.string.blood_type_ab)
    , A_Rh_plus("a_rh_plus", R.string.blood_type_a_rh_plus)
    , A_Rh_minus("a_rh_minus", R.string.blood_type_a_rh_minus)
    , B_Rh_plus("b_rh_plus", R.string.blood_type_b_rh_plus)
    , B_Rh_minus("b_rh_minus", R.string.blood_type_b_rh_minus)
    , O_Rh_plus("o_rh_plus", R.string.blood_type_o_rh_plus)
    , O_Rh_minus("o_rh_minus", R.string.blood_type_o_rh_minus)
    , AB_Rh_plus("ab_rh_plus", R.string.blood_type_ab_rh_plus)
    , AB_Rh_minus("ab_rh_minus", R.string.blood_type_ab_rh_minus);

    /**
     * e.g. AB_Rh_minus maps to "ab_rh_minus".
     */
    private String mApiCode;

    private int mStringResId;

    BloodType(String apiCode, int stringResId) {
        mApiCode = apiCode;
        mStringResId = stringResId;
    }

    @Override
    public String getApiCode() {
        return mApiCode;
    }

    @Override
    public String toString() {
        // Label comes from resources, so it follows the device locale.
        return BaseApplication.sharedActivityContext().getString(mStringResId);
    }
}
