/*
 * A dialog that shows the custom_dialog layout with three buttons and sends every click on them to
 * one DialogListener. Only the four-argument constructor stores a listener and the text for the
 * middle button; the other two leave both null.
 */
package com.caltatra.hb.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.caltatra.hb.R;

public class HzDialog extends Dialog implements android.view.View.OnClickListener {
	
	public interface DialogListener{
		void onClick(View v);
	}
	
	private DialogListener mlistener;
	private Context mcontext;
	
	private Button btn_signIn,btn_cancel,btn_act_state;
	private String mContent;
	
	
	public HzDialog(Context context, int theme) {
		super(context, theme);
		mcontext = context;
	}

	public HzDialog(Context context, int theme,String content, DialogListener listener) {
		super(context, theme);
		mcontext = context;
		mlistener = listener;
		mContent = content;
	}
	public HzDialog(Context context) {
		super(context);
		mcontext = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.custom_dialog);
		btn_signIn = (Button)findViewById(R.id.btn_signIn);
		btn_act_state = (Button)findViewById(R.id.btn_act_state);
		btn_cancel = (Button)findViewById(R.id.dialog_cancle);
		// mContent is the value passed to the four-argument constructor.
		btn_act_state.setText(mContent);
		btn_cancel.setOnClickListener(this);	
		btn_signIn.setOnClickListener(this);
		btn_act_state.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The clicked view is passed on, so the listener can tell the three buttons apart by id.
		mlistener.onClick(v);	
	}

}
