// Stand-in for AndEngine, which no registry serves: only what the app calls, with no GL (see README).
package org.andengine.util.adt.io.in;

import java.io.IOException;
import java.io.InputStream;

/** Stand-in for AndEngine's IInputStreamOpener. */
public interface IInputStreamOpener {
	InputStream open() throws IOException;
}
