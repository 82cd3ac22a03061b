package com.alrovio.lib.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Static helpers that read device and SIM identifiers. The telephony getters return "" instead of
 * null.
 */
public class Utils
{
	/**
	 * Checks if app is running on emulator.
	 * @return True if running on emulator.
	 */
	public static final boolean isEmulator()
	{
		// Only a brand equal to "generic" counts, ignoring case.
		return android.os.Build.BRAND.toLowerCase().equals("generic");
	}

	
	/**
	 * Gets unique device id of the user's device.
	 * @param context
	 * @return String representing device id.
	 */
	public final static String getDeviceId(Context context)
	{
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * Gets device alphanumeric serial number.
	 * @return String representing device serial number.
	 */
	public final static String getDeviceSerialNumber(Context context)
	{
		return android.os.Build.SERIAL;
	}
	
	
	/**
	 * Gets user's MCC (Mobile Country Code) and MNC (Mobile Network Code) from SIM card. 
	 * @param context
	 * @return String representing MCC + MNC.
	 */
	public final static String getMccMnc(Context context)
	{
		TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Gives MCC followed by MNC, e.g. "310260" is MCC 310 and MNC 260. MCC is always three
		// digits and MNC is two or three.
		String mccMnc = tel.getNetworkOperator();
		// Maps null to "" so callers never have to check for null. The getters below follow the
		// same rule.
		if (mccMnc == null)
			mccMnc = "";
		return mccMnc;
	}

	/**
	 * Gets user's mobile network operator name.
	 * @param context
	 * @return String representing user's mobile operator name, eg. Vodafone UK, O2.
	 */
	public final static String getNetworkOperatorName(Context context)
	{
		TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String operatorName = tel.getNetworkOperatorName();
		if (operatorName == null)
			operatorName = "";

		return operatorName;
	}

	/**
	 * Gets user's IMSI (International Mobile Subscriber Identity) from SIM card.
	 * @param context
	 * @return String representing user's IMSI.
	 */
	public final static String getImsi(Context context)
	{
		TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// The subscriber, device and line number getters need phone-state permission; without it
		// the platform throws SecurityException.
		String imsi = tel.getSubscriberId();
		if (imsi == null) 
			imsi = "";
		return imsi;
	}


	/**
	 * Gets user's IMEI (International Mobile Equipment Identifier) from phone.
	 * @param context
	 * @return String representing user's IMEI.
	 */
	public final static String getImei(Context context)
	{
		TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tel.getDeviceId();
		if (imei == null) 
			imei = "";
		return imei;
	}

	/**
	 * Gets Phone Number.
	 * Note: In some cases Phone number is automatically stored in SIM card or not.
	 * @param context
	 * @return String representing phone number.
	 */
	public final static String getPhoneNumber(Context context) 
	{
		TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Can be empty or null when the number is not stored on the SIM.
		String phoneNo = tel.getLine1Number();
		if (phoneNo == null) 
			phoneNo = "";
		return phoneNo;
	}
	

	
}
