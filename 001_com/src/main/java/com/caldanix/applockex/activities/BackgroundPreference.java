/*
 * Lets the user pick, crop and remove separate portrait and landscape background images, stored as
 * files under the app's private files directory. A click on the portrait or landscape button works
 * out the target pixel size for that orientation. If a file already exists, it offers a
 * remove/change list; otherwise it opens the gallery picker. The picked image goes to a crop
 * activity that writes a PNG straight to that orientation's file, and the previews reload when
 * cropping returns. width, height and orientationType carry the choice from the click to the
 * result handler and are saved across recreation.
 */
package com.caldanix.applockex.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.caldanix.applockex.R;
import com.caldanix.applockex.camera.CropImage;
import com.caldanix.applockex.cropimage.CropImageOld;

import java.io.File;
import java.util.UUID;

public class BackgroundPreference extends Activity implements DialogInterface.OnClickListener, View.OnClickListener {
  private ImageView portraitView;
  private ImageView landscapeView;
  private int orientationType = 1;
  int width = 480; int height = 394;

  /**
   * Only ORIENTATION_LANDSCAPE (2) maps to files/bg/land; every other value, including portrait
   * (1) and undefined (0), maps to files/bg/port.
   */
  public static final File getBackgroundFile(Context ctx, int orientation) {
    return new File(ctx.getFilesDir().getAbsolutePath() + (orientation == Configuration.ORIENTATION_LANDSCAPE ? "/bg/land" : "/bg/port"));
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
  }

  /**
   * Restoring these matters because the picker and cropper run as separate activities, and this
   * one may be recreated before onActivityResult builds the crop request from them.
   */
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    width = savedInstanceState.getInt("width");
    height = savedInstanceState.getInt("height");
    orientationType = savedInstanceState.getInt("type");
  }

  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt("width", width);
    outState.putInt("height", height);
    outState.putInt("type", orientationType);
  }

  @Override
  public void onClick(View v) {
    // Any click other than done is an orientation choice: the view with id p means portrait and
    // every other view means landscape.
    if (v.getId() == R.id.done) {
      finish();
      return;
    }
    // Temporarily switch the configuration to read the display size for the chosen orientation.
    Resources r = getResources();
    Configuration c = r.getConfiguration();
    int o = c.orientation;
    c.orientation = v.getId() == R.id.p? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
    r.updateConfiguration(c, r.getDisplayMetrics());
    orientationType = v.getId() == R.id.p? 1 : 2;
    // For landscape the display axes are swapped, so with metrics of 480x800 portrait requests
    // 480x800 and landscape requests 800x480.
    width = v.getId() == R.id.p ? r.getDisplayMetrics().widthPixels : r.getDisplayMetrics().heightPixels;
    height = v.getId() == R.id.p ? r.getDisplayMetrics().heightPixels : r.getDisplayMetrics().widthPixels;
    // Puts the real orientation back so the activity's resources match the device again after the
    // measurement.
    c.orientation = o;
    r.updateConfiguration(c, r.getDisplayMetrics());
    // On large screens the fixed main_width/main_height dimensions replace the display size,
    // giving both orientations the same target.
    if (com.caldanix.applockex.Utils.isLargeScreen(c)) {
      width = r.getDimensionPixelSize(R.dimen.main_width);
      height = r.getDimensionPixelSize(R.dimen.main_height);
    }
    final File f = getBackgroundFile(this, orientationType);
    // An existing image gets a remove/change list handled by BackgroundDeleteListener for that
    // file; the previous dialog is dismissed first so the field holds at most one.
    if (f.exists()) {
      if (optionsDialog != null) {
        try {
          optionsDialog.dismiss();
        }catch (Exception e) {
        }
        optionsDialog = null;
      }
      optionsDialog = new AlertDialog.Builder(BackgroundPreference.this)
      .setItems(new String[] { getString(R.string.remove), getString(R.string.change) }, new BackgroundDeleteListener(this, f))
      .setNegativeButton(R.string.cancel, null).create();
      optionsDialog.show();
    }else {
      pickImage();
    }
  }

  /**
   * The remove/change dialog currently on screen, or null; dismissed before a new one is built and
   * in onStop.
   */
  private AlertDialog optionsDialog = null; 

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.setbackground);
    findViewById(R.id.p).setOnClickListener(this);
    findViewById(R.id.l).setOnClickListener(this);
    portraitView = (ImageView) findViewById(R.id.bgPort);
    landscapeView = (ImageView) findViewById(R.id.bgLand);
    findViewById(R.id.done).setOnClickListener(this);
    loadBackgrounds();
  }

  protected void onStop() {
    super.onStop();
    if(optionsDialog != null) {	
      try {	
        optionsDialog.dismiss();	
      } catch (Exception e) {	
      }	
      optionsDialog = null;	
    }
    // A new random UUID always differs from the stored one, so listeners on the default
    // preferences are notified that the background may have changed.
    PreferenceManager.getDefaultSharedPreferences(this).edit().putString("keybg", UUID.randomUUID().toString()).commit();
  }

  /**
   * A missing or unreadable file shows the platform crop icon as a placeholder; present files are
   * decoded at full size.
   */
  final void loadBackgrounds() {
    File portrait = getBackgroundFile(this, 1);
    File landscape = getBackgroundFile(this, 2);
    if (portrait.exists() && portrait.canRead()) portraitView.setImageBitmap(BitmapFactory.decodeFile(portrait.getAbsolutePath()));
    else portraitView.setImageResource(android.R.drawable.ic_menu_crop);
    if (landscape.exists() && landscape.canRead()) landscapeView.setImageBitmap(BitmapFactory.decodeFile(landscape.getAbsolutePath()));
    else landscapeView.setImageResource(android.R.drawable.ic_menu_crop);
  }

  final void pickImage() {
    Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    startActivityForResult(intent, 1234);
  }

  @Override
  protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    // Cancelled picks or crops are ignored entirely, including the call to super.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
      // 3021 marks a finished crop: the file was already written by the cropper, so only the
      // previews are reloaded, with failures and out-of-memory reported by toast.
      case 3021:
        try {
          loadBackgrounds();
        } catch (Exception e) {
          e.printStackTrace();
          Toast.makeText(this, getString(R.string.unable_to_create_image_) + e.getMessage(), Toast.LENGTH_LONG).show();
        } catch (final OutOfMemoryError e) {
          Toast.makeText(this, R.string.out_of_memory, Toast.LENGTH_LONG).show();
        }
        break;
      case 1234: {
        Uri uri = data.getData();
        // Platforms before Eclair MR1 use CropImageOld.
        Intent intent = new Intent(this, com.caldanix.applockex.Utils.sdkVersion < Build.VERSION_CODES.ECLAIR_MR1 ? CropImageOld.class : CropImage.class);
        intent.setType("image/*");
        intent.setData(uri);
        intent.putExtra("image-path", uri);
        // The cropper saves directly to the chosen orientation's file, and the aspect and output
        // extras both use width/height, so the crop frame has exactly the target ratio and size.
        intent.putExtra("save-path", getBackgroundFile(this, orientationType).getAbsolutePath());
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.name());
        intent.putExtra("crop", "true");
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("aspectX", width);
        intent.putExtra("aspectY", height);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        // Thrown when no crop activity can be resolved for the intent; the user gets a toast and
        // nothing is saved.
        try {
          intent.putExtra("return-data", false);
          startActivityForResult(intent, 3021);
        } catch (ActivityNotFoundException e) {
          Toast.makeText(this, R.string.unable_to_find_an_activity_to_crop_image, Toast.LENGTH_SHORT).show();
        }
        break;
      }
      default:
        break;
      }
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onLowMemory() {
    super.onLowMemory();
    // Warns the user and asks the VM to collect garbage, since full-size bitmap decoding is memory
    // heavy.
    Toast.makeText(this, R.string.low_memory_warning, Toast.LENGTH_LONG).show();
    System.gc();
  }
}
