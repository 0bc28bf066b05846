/*
 * A ModalActivity used to host picker fragments; it differs only in painting its window background
 * white.
 */
package jp.co.telmetia.runpassport.ui.common.picker;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import jp.co.telmetia.runpassport.ui.common.ModalActivity;

public class PickerActivity extends ModalActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}
}
