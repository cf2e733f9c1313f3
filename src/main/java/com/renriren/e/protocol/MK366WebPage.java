/*
 * Shows a web page inside the app, using MKActivity's setLayout, initView and initData hooks. The
 * page address, the title and whether the title bar is visible are all read from the launching
 * Intent.
 */
package com.renriren.e.protocol;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.renriren.e.MKTool.mkclick.MKFinishClick;
import com.renriren.e.R;
import com.renriren.e.base.MKActivity;

/**
 * 网页：extra "URL" 为地址，"title" 为标题，"flag" 为 "show" 时显示标题栏
 */
public class MK366WebPage extends MKActivity {

    @Override
    protected int setLayout() {
        return R.layout.activity_mk366_web_page;
    }

    @Override
    protected void initView() {
        bindViewByID(R.id.mkMyReturn).setOnClickListener(new MKFinishClick(this));
    }

    @Override
    protected void initData() {
        TextView title = bindViewByID(R.id.title);
        title.setText(getIntent().getStringExtra("title"));
        // Comparing from the literal side gives false when flag is absent, which hides the bar.
        bindViewByID(R.id.titleBar).setVisibility("show".equals(getIntent().getStringExtra("flag")) ? View.VISIBLE : View.GONE);
        WebView webView = bindViewByID(R.id.webView);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("URL"));
    }
}
