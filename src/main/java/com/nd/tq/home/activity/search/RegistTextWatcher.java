/*
 * Text watcher that keeps a trailing space from being typed: after each change, a space at the end
 * is deleted and a toast warns the user.
 */
package com.nd.tq.home.activity.search;

import android.text.Editable;
import android.text.TextWatcher;

import com.nd.tq.home.R;
import com.nd.tq.home.im.codec.ToastUtil;

class RegistTextWatcher implements TextWatcher {
		final BaseActivity activity;
		RegistTextWatcher(BaseActivity activity){
			this.activity = activity;
		}
		@Override
		public void afterTextChanged(Editable s) {
			if(s.length()>0 && s.charAt(s.length()-1) == ' '){
				// Only the last character is checked, so spaces elsewhere in the text stay.
				s.delete(s.length()-1, s.length());
				ToastUtil.showToast(activity, R.string.forbidden_blank);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
		
	};
