/*
 * Buffers event records in a local file and uploads them in batches to a TCP host. report encodes
 * each event in the binary layout below and appends it through os; once the configured number of
 * records has been written, or the event type is registered for auto-reporting, startReportRemote
 * starts a worker thread. That thread calls prepareUpload to move the current file's contents onto
 * the end of the upload file, sends records one by one, and then cutFirst removes the acknowledged
 * prefix. init must run first, since both files are null until then; the instance lock guards os
 * and the counters, and the uploadFile lock guards the upload file.
 */
package com.nd.utils.reportor;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashSet;
import java.util.Set;

public class Reportor {
	/**
	 * Default number of successfully written records after which an upload is started.
	 */
	public static final int DEF_REPORT_COUNT = 10;
	private static Reportor instance = new Reportor();
	private final static String CURRENT_FILENAME = ".ndreport.cur";
	private final static String UPLOAD_FILENAME = ".ndreport.upd";

	private Context context = null;
	private String userId = "";
	private String deviceInfo = "";
	/**
	 * Upload threshold taken from init; reportCount counts records written since the last
	 * threshold-triggered upload.
	 */
	private int reportRemoteCount = DEF_REPORT_COUNT;
	private int reportCount = 0;
	private File currentFile = null;
	private File uploadFile = null;
	/**
	 * Append stream on currentFile, used only under the instance lock; while it is null, report
	 * writes nothing but still checks the auto-report types.
	 */
	private OutputStream os = null;
	private String host = "";
	private int port = 0;

	/*
	Record layout (big-endian):
	short len;  // 2 bytes [1,2], length of the record after this field
	int timestamp;  // 4 bytes [3,4,5,6], seconds
	byte deviceInfoLen;  // [7]
	byte userIdLen;  // [8]
	byte typeLen;  // [9]
	byte tagLen;  // [10]
	byte valueLen1; //  [11]
	byte valueLen2; //  [12]
	
	byte[] deviceInfo;  // [13,...]
	byte[] userId;
	byte[] type;
	byte[] tags;
	byte[] value;
	*/

	private Set<String> autoReportTypes = new HashSet<String>();

	protected Reportor() {

	}
	
	public boolean init(Context context, String host, int port) {
		return init(context, host, port, DEF_REPORT_COUNT);
	}

	/**
	 * Returns false for a null context or when the current file cannot be opened, and in that
	 * second case host, port and the threshold keep their old values. A repeated call closes the
	 * previous stream before reopening it.
	 */
	public boolean init(Context context, String host, int port, int reportCount) {
		boolean ret = false;
		
		if (null != context) {

			// get reporting filename
			currentFile = new File(context.getFilesDir().getAbsolutePath() + File.separator + CURRENT_FILENAME);
			uploadFile = new File(context.getFilesDir().getAbsolutePath() + File.separator + UPLOAD_FILENAME);

			synchronized(this) {
				// reopen the output stream in append mode
				if (this.os != null) {
					try {
						this.os.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					this.os = null;
				}

				try {
					this.os = new FileOutputStream(currentFile, true);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					return ret;
				}
			}

			this.host = host;
			this.port = port;
			this.reportRemoteCount = reportCount;
			this.context = context.getApplicationContext();

			this.deviceInfo = this.getDeviceInfo();

			ret = true;
		}

		return ret;
	}

	public static Reportor getInstance() {
		return instance;
	}

	public void setUserId(String userId) {
		this.userId = userId != null ? userId : "";
	}

	public void addAutoReportType(String type) {
		synchronized(this) {
			autoReportTypes.add(type);
		}
	}

	public void removeAutoReportType(String type) {
		synchronized(this) {
			autoReportTypes.remove(type);
		}
	}

	public void report(String type, String tag, String value) {
		// check nil string
		type = type != null ? type : "";
		tag = tag != null ? tag : "";
		value = value != null ? value : "";

		// Seconds since the epoch, truncated to int, written as the record's 4-byte timestamp.
		int timestamp = (int) (System.currentTimeMillis() / 1000);
		byte[] bDeviceInfo;
		byte[] bUserId; 
		byte[] bType;
		byte[] bTag;
		byte[] bValue;

		try {
			// encode the fields as UTF-8
			bDeviceInfo = this.deviceInfo.getBytes("UTF-8");
			bUserId = this.userId.getBytes("UTF-8");
			bType = type.getBytes("UTF-8");
			bTag = tag.getBytes("UTF-8");
			bValue = value.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		}
				
		// record length, not counting the 2-byte length field itself
		int len = 4 + 6 + bDeviceInfo.length + bUserId.length + bType.length + bTag.length + bValue.length;

		// the length must fit in two bytes
		if (len > 0xffff) {
			// Oversized records are dropped silently; the value length needs no separate check
			// because it is bounded by this total.
			return;
		}

		// each of these lengths must fit in one byte
		if (bDeviceInfo.length > 0xff || bUserId.length > 0xff || bType.length > 0xff || bTag.length > 0xff) {
			return;
		}

		// Totals above 0x7fff become negative shorts, but the high byte still comes out right:
		// 0xffff is -1, -1 >> 8 is -1, and write keeps only the low 8 bits, 0xff.
		short report_total_len = (short) len;
		synchronized(this) {
			if (null != this.os) {
				// Size before this record, so a failed write can be cut back to a whole-record
				// boundary.
				long length = currentFile.length();

				// write to file at first
				try {
					this.os.write(report_total_len >> 8);
					this.os.write(report_total_len & 0xff);
					this.os.write(timestamp >> 24);
					this.os.write((timestamp >> 16) & 0xff);
					this.os.write((timestamp >> 8) & 0xff);
					this.os.write(timestamp & 0xff);

					this.os.write(bDeviceInfo.length);
					this.os.write(bUserId.length);
					this.os.write(bType.length);
					this.os.write(bTag.length);
					short valueslen = (short) bValue.length;
					this.os.write(valueslen >> 8);
					this.os.write(valueslen & 0xff);

					this.os.write(bDeviceInfo);
					this.os.write(bUserId);
					this.os.write(bType);
					this.os.write(bTag);
					this.os.write(bValue);

					this.os.flush();

					// check if need report to remote host
					this.reportCount++;
					// The count rises only after a complete, flushed record.
					if (this.reportCount >= this.reportRemoteCount) {
						this.startReportRemote();
						this.reportCount = 0;
					}
				} catch (IOException e) {
					e.printStackTrace();
					this.rollback(length);
				}
			}

			if (this.autoReportTypes.contains(type)) {
				this.startReportRemote();
			}
		}
	}

	/**
	 * Called with the instance lock held. If the truncation or the reopen fails, os stays null and
	 * later reports are not stored.
	 */
	private void rollback(long length) {
		// drop the partially written record and reopen for appending
		try {
			if (this.os != null) {
				this.os.close();
				this.os = null;
			}
			RandomAccessFile randomFile = new RandomAccessFile(currentFile, "rw");
			randomFile.getChannel().truncate(length);
			randomFile.close();
			this.os = new FileOutputStream(currentFile, true);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each call starts a new thread; concurrent threads take turns on the uploadFile lock. Records
	 * left over from an earlier failed upload sit at the front of the upload file and are sent
	 * before newer ones.
	 */
	public void startReportRemote()  {
		if (currentFile.length() != 0) {
			Thread thread = new Thread() {
				@Override
				public void run() {
					prepareUpload();
					synchronized(uploadFile) {
						if (uploadFile.length() == 0) {
							return;
						}
						Log.d("Reportor", "starting report...");

						// connect to remote host and send reporting message
						int sent = 0;  // the sending bytes
						Socket socket = new Socket();
						InputStream fis = null;
						try {
							socket.connect(new InetSocketAddress(host, port));

							OutputStream dos = new DataOutputStream(socket.getOutputStream());
							InputStream dis = new DataInputStream(socket.getInputStream());
							fis = new FileInputStream(uploadFile);

							byte[] sendBytes = new byte[1024];
							int msgLen;  // the sending message length
							byte[] header = new byte[2];  // message header
							byte[] ret = new byte[3];  // the remote return

							// Header bytes 0x00 0x17 give msgLen 23, and 25 bytes are sent
							// including the header.
							while (2 == fis.read(header, 0, 2)) {
								msgLen = header[0] & 0xff;
								msgLen <<= 8;
								msgLen |= header[1] & 0xff;

								// The buffer only grows and is reused for later records.
								if (msgLen + 2 > sendBytes.length) {
									sendBytes = new byte[msgLen + 2];
								}

								sendBytes[0] = header[0];
								sendBytes[1] = header[1];

								int readed = 0;
								int read = 0;

								while (readed < msgLen) {
									read = fis.read(sendBytes, readed + 2, msgLen - readed);
									// A record cut short at the end of the file ends the upload
									// and stays in the file.
									if (-1 == read) {
										sendBytes = null;
										break;
									}
									readed += read;
								}

								if (null == sendBytes) {
									break;
								}

								dos.write(sendBytes, 0, msgLen + 2);
								dos.flush();

								// Expects all three reply bytes from a single read; a zero third
								// byte means the record was accepted.
								if (3 != dis.read(ret)) {
									break;
								}

								if (ret[2] != 0) {
									break;
								}
								
								sent += msgLen + 2;
							}

							fis.close();
							dos.close();
							dis.close();
							socket.close();
						} catch (IOException e) {
							e.printStackTrace();
						} finally {
							if (fis != null) {
								try {
									fis.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
							try {
								socket.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}

						// remove the bytes that were acknowledged
						Reportor.this.cutFirst(uploadFile, sent);
					}
				}
			};
			thread.start();
		}
	}
	
	/**
	 * Shifts everything after the first len bytes to the start in 1024-byte chunks, then
	 * truncates: a 100-byte file with len 25 keeps its last 75 bytes. Returns false for 0 or for
	 * len beyond the file's size.
	 */
	private boolean cutFirst(File file, int len) {
		if (0 == len || len > file.length()) {
			return false;
		}

		try {
			RandomAccessFile randomFile = new RandomAccessFile(file, "rw");
			int pointer = len;
			byte[] buffer = new byte [1024];
			int read;

			while(true) {
				randomFile.seek(pointer);
				read = randomFile.read(buffer);
				if (-1 == read) {
					break;
				}
				// The write position trails the read position by len, so unread bytes are never
				// overwritten.
				randomFile.seek(pointer - len);
				randomFile.write(buffer, 0, read);
				pointer += read;
			}

			// move the file pointer to end
			randomFile.seek(pointer - len);
			// truncate the file
			randomFile.getChannel().truncate(randomFile.getFilePointer());
			randomFile.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * Takes the instance lock before the uploadFile lock, so report cannot append while the
	 * current file is copied and then emptied.
	 */
	private void prepareUpload() {
		if (currentFile.length() != 0) {
			synchronized(this) {
				synchronized(uploadFile) {
					// close stream
					if (this.os != null) {
						try {
							this.os.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}

					// append the current file to the upload file
					InputStream in = null;
					FileOutputStream out = null;
					boolean copied = false;
					try {
						in = new FileInputStream(this.currentFile);
						out = new FileOutputStream(this.uploadFile, true);

						try {
							byte[] buffer = new byte[100];
							int read;
							while (-1 != (read = in.read(buffer))) {
								out.write(buffer, 0, read);
							}
							in.close();
							out.close();
							copied = true;
						} catch (IOException e) {
							e.printStackTrace();
						}
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
					} finally {
						if (in != null) {
							try {
								in.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						if (out != null) {
							try {
								out.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}

					// truncate the current file
					try {
						// Reopening without append empties the current file once its contents are
						// copied; otherwise it is reopened for appending.
						this.os = new FileOutputStream(this.currentFile, !copied);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Stored in every record's device field, which is limited to 255 UTF-8 bytes; a longer model
	 * string makes report drop every record.
	 */
	private String getDeviceInfo() {
		// it will be look-like "Android-Nexus One"
		return "Android-" + Build.MODEL;
	}
}
