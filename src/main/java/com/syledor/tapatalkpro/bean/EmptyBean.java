package com.syledor.tapatalkpro.bean;

/**
 * Empty POJO
 */
public final class EmptyBean {
}
