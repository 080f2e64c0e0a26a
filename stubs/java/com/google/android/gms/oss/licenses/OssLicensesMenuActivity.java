// Stand-in for play-services-oss-licenses' OssLicensesMenuActivity (not served here), used by
// home/ui/HomeFragment's "open source licences" menu item: a plain screen listing the app's
// libraries and their licences (res/values/strings_start.xml, array oss_licences).
package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valvilix.cappuccino.R;

public class OssLicensesMenuActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle(R.string.oss_licences_title);
    ListView list = new ListView(this);
    list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
        getResources().getStringArray(R.array.oss_licences)));
    setContentView(list);
  }
}
