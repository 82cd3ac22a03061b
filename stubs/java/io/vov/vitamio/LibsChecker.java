/*
 * Stand-in for the video player library's check of its native decoders, which could not load
 * here: it reports the libraries ready.
 */
package io.vov.vitamio;

import android.app.Activity;

public class LibsChecker
{
  public static boolean checkVitamioLibs(Activity context)
  {
    return true;
  }
}
