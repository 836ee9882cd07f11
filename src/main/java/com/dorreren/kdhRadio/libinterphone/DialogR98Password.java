package com.dorreren.kdhRadio.libinterphone;

/**
 * The password dialog of a model the app does not offer; MainActivity only declares a field of it.
 */
public class DialogR98Password {
}
