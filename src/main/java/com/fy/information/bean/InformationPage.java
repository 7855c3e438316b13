/*
 * Fixes PagedResponse to Information items, giving that generic type a concrete name.
 */
package com.fy.information.bean;

public class InformationPage extends PagedResponse<Information> {
}
