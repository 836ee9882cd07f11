package com.dorreren.kdhRadio.bean;

/**
 * One DTMF code: bytes 00 to 04 of its row, one DTMF symbol a byte, "ff" for an empty place.
 */
public class DtmfBean extends DataByteBean {
}
