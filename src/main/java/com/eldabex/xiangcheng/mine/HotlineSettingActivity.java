/*
 * Lets the user edit a name, mobile, account and QR code image and save them through the
 * user/services/setcustomer path. onCreate fetches the current values from the same path, fills
 * the edit texts and remembers the image URL. onClickSelectImage uploads a new picture using the
 * sig map from that response. onClickSubmit checks the four values and posts them, and the screen
 * finishes in the post callback. responseData and imageUrl carry state between the load, upload
 * and submit steps.
 */
package com.eldabex.xiangcheng.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.ArrayMap;

import com.squareup.picasso.Picasso;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.Utils;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.common.view.HeaderView;

import java.util.Map;

public class HotlineSettingActivity extends BaseActivity
{
	/**
	 * Null until the load callback runs. onClickSelectImage needs it for the upload signature.
	 */
	private Map responseData;
	private TextView tipsTextView;
	/**
	 * URL of the current code image, taken from the load or from an upload. Submit refuses to go
	 * on while it is empty.
	 */
	private String imageUrl;
	private EditText nameEdittext;
	private EditText mobileEdittext;
	private EditText wechatEdittext;	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hot_line_setting);
	
		try
		{
			setForeground(false);
			setIsshow(true);
			((HeaderView)findViewById(R.id.header_view)).titleTextView.setText("热线设置");
			tipsTextView = (TextView)findViewById(R.id.tips);
			nameEdittext = (EditText)findViewById(R.id.partner_name);
			mobileEdittext = (EditText)findViewById(R.id.partner_mobile);
			wechatEdittext = (EditText)findViewById(R.id.partner_wechat);
			
			get("user/services/setcustomer", null, (call, map) -> {
                    
                    // Expects data.info to be maps. The try in onCreate does not cover this
                    // callback.
                    responseData = (Map) ((Map) map.get("data")).get("info");
                    
                    if(responseData.get("realname") != null && !responseData.get("realname").equals(""))
                        nameEdittext.setText(String.valueOf(responseData.get("realname")));
                    
                    if(responseData.get("mobile") != null && !responseData.get("mobile").equals(""))
                        mobileEdittext.setText(String.valueOf(responseData.get("mobile")));
                    
                    if(responseData.get("wechat") != null && !responseData.get("wechat").equals(""))
                        wechatEdittext.setText(String.valueOf(responseData.get("wechat")));
                    
                    if(responseData.get("wechat_qrcode") != null && !responseData.get("wechat_qrcode").equals(""))
                    {
                        // Stored before loading the image, so a submit without a new upload
                        // resends the existing image.
                        imageUrl = String.valueOf(responseData.get("wechat_qrcode"));
                        Picasso.with(this).load(String.valueOf(responseData.get("wechat_qrcode"))).into((ImageView)findViewById(R.id.partner_wechat_qrcode));
                    }
			});
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void onClickSubmit(View view)
	{
		try
		{
			// Checks run in field order and stop at the first empty one, showing the toast for
			// that field.
			if(Utils.isEmpty("" + nameEdittext.getText()))
			{
				Toast.makeText(this, "请输入姓名", Toast.LENGTH_LONG).show();
				return;
			}
			
			if(Utils.isEmpty("" + mobileEdittext.getText()))
			{
				Toast.makeText(this, "请输入联系方式", Toast.LENGTH_LONG).show();
				return;
			}
			
			if(Utils.isEmpty("" + wechatEdittext.getText()))
			{
				Toast.makeText(this, "请输入微信号", Toast.LENGTH_LONG).show();
				return;
			}
			
			if(Utils.isEmpty(imageUrl))
			{
				Toast.makeText(this, "请上传二维码", Toast.LENGTH_LONG).show();
				return;
			}
			
			// All four values are sent as strings, and each Editable is converted with
			// String.valueOf.
			ArrayMap postData = new ArrayMap();
			postData.put("realname", String.valueOf(nameEdittext.getText()));
			postData.put("mobile", String.valueOf(mobileEdittext.getText()));
			postData.put("wechat", String.valueOf(wechatEdittext.getText()));
			postData.put("wechat_qrcode", imageUrl);
			post("user/services/setcustomer", postData, (call, map) -> finish());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void onClickSelectImage(View view)
	{
		try
		{
			// Uploading is blocked until the load response has arrived, because the signature
			// comes from its sig entry.
			if(responseData == null) return;
			uploadBitmap((Map)responseData.get("sig"), new UploadBitmapListner() {
                    
                    @Override
                    public void onStart()
                    {
                        tipsTextView.setText("正在上传");
                    }
                    
                    @Override
                    public void onSuccess(String url)
                    {						
						// The UI work is wrapped in runOnUiThread, so these callbacks may run off
						// the main thread. imageUrl is set before the switch.
						imageUrl = url;
                        runOnUiThread(() -> {
                                tipsTextView.setText("上传成功");
                                Picasso.with(HotlineSettingActivity.this).load(url).into((ImageView)findViewById(R.id.partner_wechat_qrcode));
                        });
                    }
					
                    @Override
                    public void onFailure()
                    {
                        // After a failure imageUrl keeps its previous value, so a submit still
                        // sends the old image.
                        runOnUiThread(() -> tipsTextView.setText("上传失败，请重试"));
                    }
			});		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
