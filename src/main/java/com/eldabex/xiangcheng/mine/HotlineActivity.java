/*
 * Shows a contact's name, mobile, account and QR code fetched from the user/services/customer
 * path. The user can copy the mobile or account, and long-press the QR code to save it. The
 * data.info map of the response is kept in responseData. The copy and save handlers read it and do
 * nothing before it is set.
 */
package com.eldabex.xiangcheng.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.Utils;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.common.view.HeaderView;

import java.io.IOException;
import java.util.Map;

public class HotlineActivity extends BaseActivity
{
	/**
	 * Raw map of the info object. It is null until the request callback runs.
	 */
	private Map responseData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hot_line);
		try
		{
			setForeground(true);			
			setIsshow(true);
			((HeaderView)findViewById(R.id.header_view)).titleTextView.setText("合伙人热线");
			// Returning false leaves the long click unconsumed.
			findViewById(R.id.partner_wechat_qrcode).setOnLongClickListener(arg0 -> {
                saveWechatQrcode();
                return false;
            });
			
			get("user/services/customer", null, (call, map) -> {
                    
                    // Expects data and info to be maps. The try in onCreate does not cover this
                    // callback, because the callback runs later.
                    responseData = (Map) ((Map) map.get("data")).get("info");					
                    
                    // Each view is written only when its value is present and non-empty; otherwise
                    // the view keeps its text from the layout.
                    if(responseData.get("realname") != null && !responseData.get("realname").equals(""))
                        ((TextView)findViewById(R.id.partner_name)).setText("" + responseData.get("realname"));
                    
                    if(responseData.get("mobile") != null && !responseData.get("mobile").equals(""))
                        ((TextView)findViewById(R.id.partner_mobile)).setText("" + responseData.get("mobile"));
                    
                    if(responseData.get("wechat") != null && !responseData.get("wechat").equals(""))
                        ((TextView)findViewById(R.id.partner_wechat)).setText("" + responseData.get("wechat"));
                    
                    if(responseData.get("wechat_qrcode") != null && !responseData.get("wechat_qrcode").equals(""))
                    {
                        // The tips text changes only when a QR code URL exists.
                        Picasso.with(this).load("" + responseData.get("wechat_qrcode")).into((ImageView)findViewById(R.id.partner_wechat_qrcode));
                        ((TextView)findViewById(R.id.tips)).setText("长按保存");
                    }
			});		
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void onClickCopyMobile(View view)
	{
	    // Does nothing until responseData is set, or when the mobile value is empty.
	    if(responseData != null && !Utils.isEmpty("" + responseData.get("mobile")))
		Utils.copyToClipboard(this, "" + responseData.get("mobile"));
	}
	
	public void onClickCopyWechat(View view)
	{
	    if(responseData != null && !Utils.isEmpty("" + responseData.get("wechat")))
		Utils.copyToClipboard(this, "" + responseData.get("wechat"));
	}
	
	void saveWechatQrcode()
	{
	    if(responseData == null || Utils.isEmpty("" + responseData.get("wechat_qrcode"))) return;
	    
	    // Picasso's get() blocks while it downloads, so saving runs on a new thread and the toast
	    // is posted back to the UI thread.
	    new Thread(() -> {
            try
            {
                Utils.saveImageToGallery(this, Picasso.with(this).load("" + responseData.get("wechat_qrcode")).get());
                runOnUiThread(() -> Toast.makeText(this, "已保存", Toast.LENGTH_LONG).show());
            }
            catch(IOException e)
            {
                // IO errors from the download or the save are only printed, and no toast is shown.
                e.printStackTrace();
            }
	    }).start();
	}
}
