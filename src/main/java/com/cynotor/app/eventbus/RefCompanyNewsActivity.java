package com.cynotor.app.eventbus;

/**
 * 刷新企业消息
 */

public class RefCompanyNewsActivity {
}
