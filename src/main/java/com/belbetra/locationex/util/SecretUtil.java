/*
 * Encrypts and decrypts byte arrays with one AES key made from a password string, passing data
 * through ZLibUtil.compress before encryption and ZLibUtil.decompress after decryption. It also
 * has hex helpers to carry the ciphertext as text. The constructor sets up both ciphers once, and
 * each later call reuses them. Failures are printed and come back as null.
 */
package com.belbetra.locationex.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SecretUtil {

	private Cipher decrypt_cipher;

	private Cipher encrypt_cipher;

	public SecretUtil(String passwd) {
		try {
			// The key is the raw bytes of passwd in the platform default charset, so AES needs
			// exactly 16, 24 or 32 of them. Any other length makes init throw; the error is only
			// printed, and later encrypt and decrypt calls then fail and return null.
			SecretKeySpec key = new SecretKeySpec(passwd.getBytes(), "AES");
			decrypt_cipher = Cipher.getInstance("AES");
			decrypt_cipher.init(Cipher.DECRYPT_MODE, key);// 解密
			encrypt_cipher = Cipher.getInstance("AES");
			encrypt_cipher.init(Cipher.ENCRYPT_MODE, key);// 加密
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void main(String[] args) {
		SecretUtil secret = new SecretUtil("YOUR_AES_KEY_16B");
		String in = "{\"di\":{\"cell\":{\"cellid\":3941753,\"lac\":4124,\"lat\":0.0,\"lng\":0.0,\"mcc\":460,\"mnc\":1,\"signal\":-113},\"inftype\":\"1\",\"macs\":[],\"mmac\":{\"signal\":0},\"nbs\":[],\"nettype\":\"LTE\",\"phnum\":\"+8610000000000\"},\"hi\":{\"cdma\":0,\"clientid\":\"YOUR_CLIENT_ID,com.openmap.map.locationInfo.locdemo\",\"glat\":\"0\",\"glng\":\"0\",\"gps\":\"0\",\"imei\":\"888888888888888\",\"imsi\":\"888888888888888\",\"license\":\"YOUR_LICENSE_KEY\",\"mac\":\"02:00:00:00:00:00\",\"nlat\":\"0.0\",\"nlng\":\"0.0\",\"precision\":\"0\",\"src\":\"yun_droid_mapsdk\"},\"ver\":\"1.0\"}";
		String out = secret.bytes2hex(secret.encrypt(in.getBytes()));
		System.out.println(out);
	}

	public byte[] encrypt(byte[] text) {
		byte[] bs;
		try {
			bs = encrypt_cipher.doFinal(ZLibUtil.compress(text));
		} catch (Exception e) {
			e.printStackTrace();
			bs = null;
		}
		return bs;
	}

	public byte[] decrypt(byte[] text) {
		byte[] bs;
		try {
			// Decryption runs before decompression, the reverse of encrypt, so the two methods
			// must change together.
			bs = ZLibUtil.decompress(decrypt_cipher.doFinal(text));
		} catch (Exception e) {
			e.printStackTrace();
			bs = null;
		}
		return bs;
	}

	public String bytes2hex(byte[] ba) {
		StringBuilder sb = new StringBuilder();
		for (byte b : ba) {
			// Masking with 0xFF gives 0..255, so byte -1 becomes "ff", and 0x0A gives the single
			// digit "a", which is padded to "0a".
			String hv = Integer.toHexString(b & 0xFF);
			if (hv.length() == 1) {
				sb.append(String.format("0%s", hv));
			} else {
				sb.append(hv);
			}
		}
		return sb.toString();
	}

	public byte[] hex2bytes(String str) {
		byte[] ba = null;
		try {
			if (null == str || 0 == str.length() || (0 != (str.length() % 2))) {
				return null;
			}
			ba = new byte[str.length() / 2];
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < str.length(); i += 2) {
				sb.delete(0, sb.length());
				sb.append("0X");
				sb.append(str.substring(i, i + 2));
				String strDecode = sb.toString();
				// A pair like "ff" becomes "0Xff", which decodes to 255 and narrows to byte -1. A
				// non-hex pair throws, and the caught exception returns the partly filled array.
				ba[i / 2] = Integer.decode(strDecode).byteValue();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ba;
	}

}
