package com.jalnoren.plugins.interfaces.pay;

/**
 * The screen a WeChat payment reports to; handed to the plugin by WeChatPayPao.initPresenter.
 */
public interface IWeChatPayView {
}
