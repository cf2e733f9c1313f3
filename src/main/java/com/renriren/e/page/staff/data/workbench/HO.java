/*
 * Empty public class with no fields, constructors or methods.
 */
package com.renriren.e.page.staff.data.workbench;

public class HO {
}
