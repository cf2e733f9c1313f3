package com.renriren.e.page.staff.data.other;

/**
 * 业绩分配金额（业绩分配的新增、修改、详情页只声明了这个字段，没有读写它的成员）
 */
public class MK366Bean_fpje {
}
