package com.fy.information.bean;

/**
 * Status reply the task centre receives; only its arrival is used.
 */
public class TaskState extends BaseBean {
}
