package com.cynotor.app.workbench.establish.model;

public class NewMemberAuditBean {

}
/**
 * status
 * -1已拒绝
 * 0审核中
 * 1同意
 * -2已被屏蔽
 */
