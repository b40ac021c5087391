package com.belbetra.ols.module.account.parse;

import com.belbetra.ols.env.device.CldDalDevice;
import com.belbetra.ols.module.account.bean.CldUserInfo;
import com.belbetra.ols.tools.CldAescrpy;
import com.belbetra.ols.tools.base.ProtBase;

/**
 * Login answer. loginname travels AES-encrypted.
 */
public class ProtLogin extends ProtBase {
	public String loginname;
	public long kuid;
	public String session;
	public String username;
	public String mobile;
	public int mobilebind;

	/**
	 * An answer without an error object reads as code -1.
	 */
	@Override
	public void protParse(String cacheKey) {
		if (errorcode == null) {
			errorcode = new ErrorCode();
			errorcode.code = -1;
			errorcode.desc = "";
		}
	}

	public void protParse(CldUserInfo info) {
		if (info == null) {
			return;
		}
		info.userName = username;
		info.mobile = mobile;
		info.mobileBind = mobilebind;
	}

	/**
	 * Decrypts the encrypted fields with the open-domain KA key.
	 */
	public void protAes() {
		String plain = CldAescrpy.decrypt(CldDalDevice.getInstance().getOpenDomainKAKey(), loginname);
		if (plain != null) {
			loginname = plain;
		}
	}
}
