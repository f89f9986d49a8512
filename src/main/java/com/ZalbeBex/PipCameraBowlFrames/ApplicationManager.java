package com.ZalbeBex.PipCameraBowlFrames;

/**
 * The type of the editor's session field; nothing in this program calls it.
 */
public class ApplicationManager {
}
