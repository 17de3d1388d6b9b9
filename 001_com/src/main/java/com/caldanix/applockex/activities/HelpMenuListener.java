/*
 * Acts on the chosen help menu entry, by index. Entries 0 and 1 open WebViewActivity with "url"
 * and "title" extras, for the how-to page and the FAQ page. Entry 2 opens an external page with
 * ACTION_VIEW, and entry 3 starts an ACTION_SEND addressed to the support mailbox. Each launch
 * goes through Utils.startActivityClearTop.
 */
package com.caldanix.applockex.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.caldanix.applockex.R;
import com.caldanix.applockex.Utils;

final class HelpMenuListener implements DialogInterface.OnClickListener {
  private final Context context;

  HelpMenuListener(Context context) {
    this.context = context;
  }

  public final void onClick(DialogInterface dialog, int which) {
    // The index is the item's position in the dialog's list; indexes other than 0 to 3 do nothing.
    switch (which) {
      case 0:
        Intent intent0 = new Intent(context, WebViewActivity.class);
        intent0.putExtra("url", "https://help.example/home");
        intent0.putExtra("title", context.getString(R.string.howto_tips));
        Utils.startActivityClearTop(context, intent0);
        break;

      case 1:
        Intent intent1 = new Intent(context, WebViewActivity.class);
        intent1.putExtra("url", "https://help.example/faqs");
        intent1.putExtra("title", context.getString(R.string.faqs));
        Utils.startActivityClearTop(context, intent1);
        break;

      case 2:
        Intent intent2 = new Intent(Intent.ACTION_VIEW);
        intent2.setData(Uri.parse("http://social.example/pages/app-page"));
        Utils.startActivityClearTop(context, intent2);
        break;

      case 3:
        Intent intent3 = new Intent(Intent.ACTION_SEND);
        // The address is passed in EXTRA_EMAIL as an array because that extra expects a String[].
        intent3.setType("plain/text");
        intent3.putExtra(Intent.EXTRA_EMAIL, new String[] { "support@mail.example" });
        Utils.startActivityClearTop(context, intent3);
        break;

      default:
        break;
    }
  }
}
