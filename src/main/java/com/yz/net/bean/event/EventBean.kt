package com.yz.net.bean.event

/**
 * An EventBus message: eventType is one of EventType's values, eventMessage its text.
 */
class EventBean(var eventType: Int = 0, var eventMessage: String? = null)
