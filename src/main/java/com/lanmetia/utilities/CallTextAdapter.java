/*
 * Fills one list row per phone entry with its number, a dial button and, for entries whose type is
 * "mobile", an SMS button. getView reuses a recycled row when one is passed in, binds click
 * listeners that capture the entry for that position, and launches activities through the context
 * given to the constructor. The dial button opens the dialer with the number filled in, and the
 * SMS button opens a compose screen addressed to that number.
 */
package com.lanmetia.utilities;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanmetia.apr_202004241628.R;

import java.util.ArrayList;
import java.util.List;

public class CallTextAdapter extends ArrayAdapter<CallTextAdapterNumbers> {

    private PopupWindow mPopupWindow;
    public Context conts;

    public CallTextAdapter(Context context, ArrayList<CallTextAdapterNumbers> users, String type) {
        super(context, 0, users);
        conts = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getItem indexes the list handed to the constructor; the entry is final so the click
        // listeners below can capture it.
        final CallTextAdapterNumbers phone = getItem(position);

        // Inflate only when no recycled row is given; a recycled row keeps its old listeners and
        // visibility until they are rebound below.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_calltext_list, parent, false);
        }

        TextView phoneNumber = convertView.findViewById(R.id.dialog_calltext_action_phoneNumber);

        ImageView call = convertView.findViewById(R.id.dialog_calltext_actionCall);
        ImageView sms = convertView.findViewById(R.id.dialog_calltext_actionSMS);

        mPopupWindow = new PopupWindow(conts);

        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    mPopupWindow.dismiss();

                    return true;
                }

                return false;
            }
        });

        // Comparing from the literal side means a null type goes to the else branch instead of
        // throwing.
        if ("mobile".equals(phone.type)) {
            sms.setVisibility(View.VISIBLE);
            sms.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);

                        // Uri.encode escapes characters such as "+" or spaces so the number
                        // survives as the scheme-specific part of the smsto URI.
                        intent.setData(Uri.parse("smsto:" + Uri.encode(phone.phone)));
                        intent.putExtra("address", phone.phone);
                        intent.putExtra("sms_body", "");

                        PackageManager pm = conts.getPackageManager();
                        List<ResolveInfo> matches = pm.queryIntentActivities(intent, 0);

                        String className = null;
                        // prefer an installed app whose package name mentions "sms"
                        for (int i = 0; i < matches.size(); i++) {
                            ResolveInfo match = matches.get(i);
                            String packageName = match.activityInfo.packageName;
                            // The loop does not break, so when several matching packages contain
                            // "sms" the last one in the returned order is pinned with
                            // setComponent; when none does, the intent stays implicit and the
                            // system chooses the handler.
                            if (packageName.contains("sms")) {
                                className = match.activityInfo.name;
                                intent.setComponent(new ComponentName(packageName, className));
                            }
                        }

                        conts.startActivity(intent);
                    } catch (Exception e) {
                    }
                }
            });
        } else {
            // A recycled row may come from a mobile entry; hide its SMS button again.
            sms.setVisibility(View.GONE);
        }
        // Rebinding on every getView call replaces the listener a recycled row had for its
        // previous entry.
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only fills in the dialer and does not place the call. As in the SMS
                // URI, the number is encoded.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + Uri.encode(phone.phone)));
                conts.startActivity(dialIntent);
                Log.d("CALL", phone.phone);
            }
        });

        phoneNumber.setText(phone.phone);

        return convertView;
    }


}
