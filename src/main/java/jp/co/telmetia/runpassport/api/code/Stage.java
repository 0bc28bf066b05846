/*
 * Stages ranked by declaration order from None to Diamond, each with an API code, a label resource
 * and an ARGB display colour. nextStage relies on that order, so reordering the constants changes
 * the progression.
 */
package jp.co.telmetia.runpassport.api.code;

import com.ixvabex.lib.app.BaseApplication;
import com.mirario.api.ApiCode;

import jp.co.telmetia.runpassport.R;

public enum Stage implements ApiCode {
    None("", 0, 0xFF447DAD)
    , Bronze("bronze", R.string.stage_bronze, 0xFF9A5B3F)
    , Silver("silver", R.string.stage_silver, 0xFF92CC52)
    , Gold("gold", R.string.stage_gold, 0xFFE9C837)
    , Diamond("diamond", R.string.stage_diamond, 0xFFFF6FB5);

    Stage(String apiCode, int japaneseResId, int color) {
        mApiCode = apiCode;
        mJapaneseResId = japaneseResId;
        mColor = color;
    }

    private String mApiCode;

    private int mJapaneseResId;

    private int mColor;

    @Override
    public String getApiCode() {
        return mApiCode;
    }

    public String toJapanese() {
        // Uses the application context, so it works without an activity.
        return BaseApplication.sharedApplicationContext().getString(mJapaneseResId);
    }

    public int getColor() {
        return mColor;
    }

    public Stage nextStage() {
        Stage[] stageValues = Stage.values();
        // The last constant is its own successor; e.g. Gold.nextStage() and Diamond.nextStage()
        // both return Diamond.
        if (this == stageValues[stageValues.length - 1]) {
            return this;
        }
        else {
            return stageValues[this.ordinal() + 1];
        }
    }
}
