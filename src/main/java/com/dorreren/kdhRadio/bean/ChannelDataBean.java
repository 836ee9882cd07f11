package com.dorreren.kdhRadio.bean;

/**
 * One 16-byte channel row of the models that are read into a list (device ID 0) rather than into
 * the address map.
 */
public class ChannelDataBean extends DataByteBean {
}
