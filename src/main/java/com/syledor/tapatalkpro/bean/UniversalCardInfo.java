package com.syledor.tapatalkpro.bean;

/**
 * A universal card as the card loader hands it to the thread screen.
 */
public class UniversalCardInfo extends UniversalCard {
}
