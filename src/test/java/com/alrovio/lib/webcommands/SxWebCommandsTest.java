/*
 * Checks that SxWebCommands finds a Dialog.showDialogOK command inside page text and shows its
 * alert, and that other text shows nothing.
 */
package com.alrovio.lib.webcommands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SxWebCommandsTest
{
  private final SxWebCommands commands = new SxWebCommands(Robolectric.setupActivity(Activity.class));

  @Test
  public void showDialogOkOpensADialogWithMessageAndSubject()
  {
    // The command sits inside HTML, and the Java literal passes a backslash followed by n, which
    // must arrive in the dialog as a real line break.
    commands.checkForWebCommands("<p>Dialog.showDialogOK(\"first line\\nsecond\", \"Subject\")</p>");
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(dialog.isShowing());
    assertEquals("first line\nsecond", shadowOf(dialog).getMessage().toString());
    assertEquals("Subject", shadowOf(dialog).getTitle().toString());
  }

  @Test
  public void textWithoutTheCommandOpensNothing()
  {
    commands.checkForWebCommands("<p>Dialog: nothing to show</p>");
    // No dialog was shown at all, so the shadow has none to return.
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
  }
}
