package com.nd.android.u.chat.message;

/**
 * Equal only when codes match and the texts are equal or both null.
 */
class EmoticonKey {
	public int code;
	public String text = "";

	public EmoticonKey() {
	}

	public EmoticonKey(int code, String text) {
		this.code = code;
		this.text = text;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof EmoticonKey) {
			EmoticonKey key = (EmoticonKey) o;

			if (this.text != null && key.text != null)
				return (this.code == key.code && this.text.equals(key.text));
			else if (this.text == null && key.text == null)
				return this.code == key.code;
		}

		return false;
	}

	@Override
	public int hashCode() {
		return 0;
	}
}
