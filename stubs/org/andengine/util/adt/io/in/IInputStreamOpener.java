package org.andengine.util.adt.io.in;

import java.io.IOException;
import java.io.InputStream;

/** Stand-in for AndEngine's IInputStreamOpener (no registry serves AndEngine). */
public interface IInputStreamOpener {
	InputStream open() throws IOException;
}
