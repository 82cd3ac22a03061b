/*
 * Static helpers that read and write boolean, int and string values by key in one private
 * SharedPreferences file. Reads fall back to fixed defaults of false, -1 and "" unless the caller
 * passes its own default. Every write commits synchronously. exists also works as a first-run
 * check by planting a marker key.
 */
package com.alrovio.lib.sharedprefs;

import android.content.Context;
import android.content.SharedPreferences;

public class SxSharedPrefs 
{
    private final static String PREF_SETTINGS_FILE = "SharedPrefFile";
    private final static String KEY_FIRSTSTART_STRING = "FSS";
    
    /**
     * Defaults returned by the two-argument readers when the key is absent.
     */
    private final static String DEFAULT_VALUE_STRING  = "";
    private final static boolean DEFAULT_VALUE_BOOLEAN  = false;
    private final static int DEFAULT_VALUE_INT = -1;


    /**
     * Returns false only while the marker key FSS is absent, and writes FSS=1 at that point, so
     * every later call on the same file returns true.
     */
    public static boolean exists(Context context) 
    {
        SharedPreferences sharedPrefs = context.getSharedPreferences(PREF_SETTINGS_FILE, Context.MODE_PRIVATE);
        boolean retVal = true;
        if(!sharedPrefs.contains(KEY_FIRSTSTART_STRING))
        {
        	retVal=false;
        	writeInt(context,KEY_FIRSTSTART_STRING,1);
        }
        return retVal;
    }


	public static boolean readBoolean(Context context, String key) 
	{
	    SharedPreferences sharedPrefs = context.getSharedPreferences(PREF_SETTINGS_FILE, Context.MODE_PRIVATE);
	    boolean retVal;
	    retVal = sharedPrefs.getBoolean(key, DEFAULT_VALUE_BOOLEAN);      
	    return retVal;
	}

	public static boolean readBoolean(Context context, String key,boolean defaultValue) 
	{
	    SharedPreferences sharedPrefs = context.getSharedPreferences(PREF_SETTINGS_FILE, Context.MODE_PRIVATE);
	    boolean retVal;
	    retVal = sharedPrefs.getBoolean(key, defaultValue);      
	    return retVal;
	}
	
	public static void writeBoolean(Context context,String key,boolean value) 
	{
	    SharedPreferences sharedPrefs = context.getApplicationContext().getSharedPreferences(PREF_SETTINGS_FILE,Context.MODE_PRIVATE);
	    SharedPreferences.Editor editor = sharedPrefs.edit();
	    editor.putBoolean(key,value);
	    // commit writes to disk synchronously and returns whether it succeeded; that result is
	    // ignored here.
	    editor.commit();
	}


	public static int readInt(Context context,String key) 
	{
	    SharedPreferences sharedPrefs = context.getSharedPreferences(PREF_SETTINGS_FILE, Context.MODE_PRIVATE);
	    int retVal = -1;
	   
	    // A stored value of -1 cannot be told apart from a missing key by this overload; the
	    // three-argument overload lets the caller choose the default.
	    retVal = sharedPrefs.getInt(key, DEFAULT_VALUE_INT);    
	    return retVal;
	}

    public static int readInt(Context context, String key,int defValue)
    {
        SharedPreferences sharedPrefs = context.getSharedPreferences(PREF_SETTINGS_FILE, Context.MODE_PRIVATE);
        int retVal;
        retVal = sharedPrefs.getInt(key, defValue);
        return retVal;
    }

	public static void writeInt(Context context,String key,int value) 
	{
	    SharedPreferences sharedPrefs = context.getApplicationContext().getSharedPreferences(PREF_SETTINGS_FILE,Context.MODE_PRIVATE);
	    SharedPreferences.Editor editor = sharedPrefs.edit();
	    editor.putInt(key,value);
	    editor.commit();
	}
	
	/**
	 * Builds on readInt's -1 default: on a missing key, addInt(context, "n", 1) stores 0, not 1.
	 * The read and the write are separate commits.
	 */
	public static void addInt(Context context,String key,int valueToAdd) 
	{
	    int current_value = readInt(context,key);
	    writeInt(context,key,current_value+valueToAdd);
	}
	

	public static String readString(Context context, String key) 
	{
	    SharedPreferences sharedPrefs = context.getSharedPreferences(PREF_SETTINGS_FILE, Context.MODE_PRIVATE);
	    String retVal = sharedPrefs.getString(key, DEFAULT_VALUE_STRING);      
	    return retVal;
	}

    public static String readString(Context context, String key,String defaultValue)
    {
        SharedPreferences sharedPrefs = context.getApplicationContext().getSharedPreferences(PREF_SETTINGS_FILE, Context.MODE_PRIVATE);
        String retVal = sharedPrefs.getString(key, defaultValue);
        return retVal;
    }
	
	
	public static void writeString(Context context,String key,String value) 
	{
	    SharedPreferences sharedPrefs 	  = context.getApplicationContext().getSharedPreferences(PREF_SETTINGS_FILE,Context.MODE_PRIVATE);
	    SharedPreferences.Editor editor   = sharedPrefs.edit();
	    editor.putString(key,value);
	    editor.commit();
	}	
}
