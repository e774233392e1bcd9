/*
 * Maps integer handles to files and their open streams, so callers can create, open, read, write
 * and close files by handle. A handle comes from fileOpen or createNewFile and is used by fileRead
 * or fileWrite. It is released with fileClose, which closes the stream and removes both map
 * entries. On Linux and macOS a leading "l:" drive prefix is stripped and backslashes become
 * slashes. One shared instance is created on the first getInstance call.
 */
package br.com.welmeren.osgi.messageservice.helpers;

import br.com.welmeren.osgi.messageservice.types.TBinaryBuffer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public final class WelmerenFileManager {
	private static WelmerenFileManager instance;	
	
	/**
	 * Both maps use the same handle keys: fileMap holds the File and bufferMap the FileInputStream
	 * or FileOutputStream opened for it.
	 */
	HashMap<Integer, File> fileMap;
	HashMap<Integer, Object> bufferMap;

	private static final String OS_LINUX = "Linux";
	private static final String OS_MAC = "Mac OS X";
	private static final String OS_CURRENT = System.getProperty("os.name");
	
	/**
	 * Next handle to hand out. It starts at 1 and only grows, so a closed handle is not given out
	 * again.
	 */
	private int seqFile = 1;
	
	private WelmerenFileManager() {
		fileMap = new HashMap<Integer, File>();
		bufferMap =  new HashMap<Integer, Object>();
	}
	
	public static WelmerenFileManager getInstance() {
		if(instance == null) {
			instance = new WelmerenFileManager();
		}
		
	    return instance;
	}
	
	public int initFile(String cFileName) {
		// The value is taken before the increment, so the first call returns 1 and the next
		// returns 2.
		int handle = seqFile++;

		if (!fileMap.containsKey(handle)) {
			fileMap.put(handle, new File(cFileName));
		} else {
			handle = -1;
		}

		return handle;
	}
	
	/**
	 * Needs a handle that is still registered; for an unknown handle getFile gives null.
	 */
	public boolean exists(int handle) {
		File file = getFile(handle);
		
		return file.exists();
	}
	
	private File getFile(int handle) {
		return fileMap.get(handle);
	}
	
	public void delete(int handle) {
		File file = getFile(handle);
		file.delete();
	}

	public int createNewFile(String filename, String attributes) throws IOException {
		String filenameTmp = filename;
		
		// MAC, LINUX: STRIP THE "l:" DRIVE PREFIX
		if (OS_CURRENT.equalsIgnoreCase(OS_LINUX) || OS_CURRENT.equalsIgnoreCase(OS_MAC)) {
			if (filenameTmp.startsWith("l:/") || filenameTmp.startsWith("l:\\")) {
				// Example: l:\dir\a.txt becomes l:/dir/a.txt, and substring(2) then yields
				// /dir/a.txt.
				filenameTmp = filenameTmp.replace("\\", "/");
				filenameTmp = filenameTmp.substring(2, filenameTmp.length());
			}
		}

		int handle = initFile(filenameTmp);

		File file = getFile(handle);
		// The file is deleted and recreated, so it starts empty even though the stream opens in
		// append mode.
		if (file.exists()) {
			file.delete();
		}

		file.createNewFile();
		FileOutputStream fos = new FileOutputStream(file.getAbsoluteFile(), true);
		bufferMap.put(handle, fos);

		return handle;

	}

	public boolean fileClose(int handle) {
		Object buffer = getBuffer(handle);
		if (buffer != null) {
			try {
				// Any entry that is not a FileInputStream is treated as a FileOutputStream, the
				// only other type put in bufferMap.
				if (buffer instanceof FileInputStream) {
					FileInputStream fis = (FileInputStream)buffer;
					fis.close();
				} else {
					FileOutputStream fos = (FileOutputStream)buffer;
					fos.close();
				}
				
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Both entries are removed even if closing failed. The result is false when the handle was
		// not registered.
		bufferMap.remove(handle);
		return fileMap.remove(handle) != null;
	}
	
	public int fileOpen(String cFileName, String mode) throws IOException {
		String cFileNameTmp = cFileName;

		// MAC, LINUX: STRIP THE "l:" DRIVE PREFIX
		if (OS_CURRENT.equalsIgnoreCase(OS_LINUX) || OS_CURRENT.equalsIgnoreCase(OS_MAC)) {
			// This check uses only the "l:" prefix, so "l:x" becomes "x".
			if (cFileNameTmp.startsWith("l:")) {
				cFileNameTmp = cFileNameTmp.replace("\\", "/");
				cFileNameTmp = cFileNameTmp.substring(2, cFileNameTmp.length());
			}
		}
		
		int handle = initFile(cFileNameTmp);

		File file = getFile(handle);

		// Mode "64" opens the file for reading. Any other mode opens it for appending, and the
		// stream creates the file if it is absent.
		if (mode.equals("64")) {
			// READ
			FileInputStream fis = new FileInputStream(file.getAbsoluteFile());
			bufferMap.put(handle, fis);
		} else {
			// WRITE
			FileOutputStream fos = new FileOutputStream(file.getAbsoluteFile(), true);
			bufferMap.put(handle, fos);
		}

		
		return handle;
	}
	
	public Object getBuffer(int handle) {
		return bufferMap.get(handle);
	}
	
	public int fileRead(int handle, TBinaryBuffer buffer, int maxSize) throws IOException {
		Object handleBuffer = getBuffer(handle);
		
		if (handleBuffer instanceof FileInputStream) {
			FileInputStream fis = (FileInputStream)handleBuffer;
			// Reads at most maxSize and at most 32768 bytes per call; at end of stream the size is 0.
			byte[] bufferAux = new byte[1024 * 32];
			int size = fis.read(bufferAux, 0, Math.min(maxSize, bufferAux.length));
			buffer.setValue(bufferAux, Math.max(size, 0));
		}
		
		// If the handle has no input stream, the buffer is left untouched and its previous size is
		// returned.
		return buffer.getSize();
	}

	public int fileWrite(int handle, TBinaryBuffer buffer, int size) throws IOException {
		Object handleBuffer = getBuffer(handle);
		
		if (handleBuffer instanceof FileOutputStream) {
			FileOutputStream fos = (FileOutputStream)handleBuffer;
			// Writes the first size bytes of the buffer's array, so size must not exceed that
			// array's length.
			fos.write(buffer.getValue(), 0, size);
		}

		// Returns the requested size even when the handle has no output stream and nothing was
		// written.
		return size;
	}
}
