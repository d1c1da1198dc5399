/*
 * Shrinks, crops, saves and encodes Android bitmaps and image files, and reads images from files
 * or an HTTP URL. Most file-based methods decode twice: a bounds-only pass fills
 * BitmapFactory.Options with the image size, a sample factor is derived from that size, and a
 * second pass decodes the reduced bitmap, which is then written as JPEG or PNG. getimage passes
 * its result to compressImage(Bitmap, int) for quality shrinking. The face crop widens odd-width
 * bitmaps with zoomImage, and compressImage(String, int) uses toByteArray to copy files that need
 * no scaling. Every method is static and works only on its arguments.
 */
package com.common.core.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.media.FaceDetector;
import android.util.Base64;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageUtils {

	/**
	 * 压缩图片
	 * 
	 * @param bitmap
	 * @param maxLength
	 * @return
	 */
	public static Bitmap compressImage(Bitmap bitmap, int maxLength) {
		// Lowers JPEG quality until the encoded size passes the loop test, then decodes those
		// bytes into a new Bitmap; the input bitmap is left as is. maxLength must be non-zero,
		// because zero makes the integer division below throw ArithmeticException.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);

		// 循环判断如果压缩后图片是否大于压缩大小,大于继续压缩
		while (baos.toByteArray().length / maxLength > maxLength && options >= 0) {
			// 重置baos即清空baos
			baos.reset();
			// 按当前质量压缩，把压缩后的数据存放到baos中
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
			options -= 10;// 每次都减少10
		}

		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		Bitmap bitmap_end = BitmapFactory.decodeStream(isBm, null, null);
		return bitmap_end;
	}

	/**
	 * 处理并压缩图片 按比例缩放到不超过720*1280，再进行质量压缩
	 * 
	 * @param imgPath
	 * @return
	 */
	public static Bitmap getimage(String imgPath, int maxBit) {
		// Shrinks the file at imgPath by an integer sample factor, toward 720 wide for landscape
		// or 1280 high for portrait. The result goes to compressImage with maxBit as its size
		// limit. Returns null when the file can't be decoded.
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 开始读入图片，此时把options.inJustDecodeBounds 设回true了
		newOpts.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight, so this call
		// reads the size, not the pixels.
		Bitmap bitmap = BitmapFactory.decodeFile(imgPath, newOpts);// 此时返回bm为空

		// Must be cleared before the second decodeFile, or that call would again return no pixels.
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 1280f;// 这里设置高度为1280f
		float ww = 720f;// 这里设置宽度为720f
		// 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;// be=1表示不缩放
		// Example: a 3000 × 2000 photo is landscape and wider than 720, so be = (int)(3000 / 720)
		// = 4. A square image matches neither branch and keeps be = 1, whatever its size.
		if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;
		bitmap = BitmapFactory.decodeFile(imgPath, newOpts);
		// 压缩好比例大小后再进行质量压缩
		if (null == bitmap) {
			return null;
		} else {
			bitmap = compressImage(bitmap, maxBit);// 质量压缩方法，这里传入控制的图片的大小
		}
		return bitmap;
	}

	/**
	 * filePath is used both as a folder to create and as a name prefix. The file is filePath plus
	 * the current millisecond time plus ".jpg", so filePath needs a trailing separator for the
	 * file to land inside that folder. Writes at JPEG quality 100; an IOException is only printed,
	 * and the File is returned either way.
	 */
	public static File saveBitmapFile(Bitmap bitmap, String filePath) {
		File folder = new File(filePath);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		File file = new File(filePath + System.currentTimeMillis() + ".jpg");// 将要保存图片的路径
		try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}

	/**
	 * Writes the bitmap as JPEG at quality 100 to exactly path, creating missing parent folders
	 * and the file first; an existing file is overwritten. An IOException is printed and the File
	 * is still returned.
	 */
	public static File saveBitmap(Bitmap bitmap, String path) {
		File file = new File(path);
		try {
			if (!file.exists()) {
				file.getParentFile().mkdirs();
				file.createNewFile();
			}
			try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
				bos.flush();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}

	/**
	 * 获取图片中的头像
	 * 
	 * @param bitmap
	 * @return
	 */
	public static Bitmap getFaceBitmap(Bitmap bitmap) {
		// Makes a mutable RGB_565 copy, the pixel format FaceDetector reads; the caller's bitmap
		// is untouched.
		bitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
		double fx = 4.4;
		double fy = 4.6;
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// FaceDetector 要求宽度为偶数
		if (width % 2 != 0) {
			width = width + 1;
			// Stretches the image by one pixel column so the width is even while the height stays
			// the same: a 601 × 800 bitmap becomes 602 × 800.
			bitmap = zoomImage(bitmap, width, height);
			width = bitmap.getWidth();
			height = bitmap.getHeight();
		}
		// Up to 5 faces are searched, but a crop is made only when exactly one is found; zero or
		// several faces return null.
		FaceDetector faceDetector = new FaceDetector(width, height, 5);
		FaceDetector.Face[] faces = new FaceDetector.Face[5];
		Bitmap bitmapLeft = null;
		if (1 == faceDetector.findFaces(bitmap, faces)) {
			FaceDetector.Face face = faces[0];
			PointF pointF = new PointF();
			face.getMidPoint(pointF);
			// The crop box is sized from the eye distance d around the face midpoint. Left is
			// mid.x − 2.2d and top is mid.y − 2d, each clamped to 0; width is 4.4d and height
			// 4.6d, cut to the bitmap edge. Example: d = 50 and mid (300, 400) in a 600 × 800
			// bitmap give x = 190, y = 300, rx = 220, ry = 230.
			int x = (int) (pointF.x - face.eyesDistance() * 2.2) < 0 ? 0
					: (int) (pointF.x - face.eyesDistance() * 2.2);
			int y = (int) (pointF.y - face.eyesDistance() * 2.0f) < 0 ? 0
					: (int) (pointF.y - face.eyesDistance() * 2.0f);
			int rx = ((int) (face.eyesDistance() * fx) + x) >= width ? width - x
					: (int) (face.eyesDistance() * fx);
			int ry = ((int) (face.eyesDistance() * fy) + y) >= height ? height - y
					: (int) (face.eyesDistance() * fy);
			bitmapLeft = Bitmap.createBitmap(bitmap, x, y, rx, ry);
		}
		return bitmapLeft;
	}

	/**
	 * Builds a scale matrix from the target and current size and copies the whole bitmap through
	 * it with filtering on, giving roughly newWidth × newHeight pixels.
	 */
	private static Bitmap zoomImage(Bitmap bitmap, double newWidth, double newHeight) {
		float width = bitmap.getWidth();
		float height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, matrix, true);
		return newbmp;
	}

	/**
	 * 压缩图片。
	 *
	 * @param srcPath 输入图片路径
	 * @param ratio   宽高的压缩比
	 * @return 压缩后的输出流
	 */
	public static OutputStream compressImage(String srcPath, int ratio) {
		// When be is 1 or less, the file bytes are copied unchanged. Otherwise the image is
		// decoded at that sample size and encoded as JPEG at quality 80. Any exception inside the
		// try returns null; ratio 0 throws ArithmeticException from the division, which sits
		// outside the try.
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);

		int w = newOpts.outWidth;
		int h = newOpts.outHeight;

		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		int be;
		// be is the longer side divided by ratio in whole steps, so ratio acts as a target length
		// for that side: a 4000 × 3000 image with ratio 1000 gives be = 4.
		if (w > h) {
			be = w / ratio;
		} else {
			be = h / ratio;
		}

		// 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		try {
			if (be <= 1) {// be=1表示不缩放
				try (InputStream in = new FileInputStream(srcPath)) {
					baos.write(toByteArray(in));
				}
				return baos;
			} else {
				newOpts.inJustDecodeBounds = false;
				newOpts.inSampleSize = be;
				bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);

				return baos;
			}
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 压缩图片，并返回压缩后的图片地址。
	 *
	 * @param srcPath  输入图片路径
	 * @param destPath 输出图片路径
	 * @param ratio    压缩的宽高比
	 * @return 压缩后输出图片路径
	 */
	public static String compressImageAsPath(String srcPath, String destPath, int ratio) {
		// Uses the same sizing as compressImage(String, int) but writes to destPath. When no
		// scaling is needed (be ≤ 1), or the decode or write fails, srcPath is returned instead,
		// so the caller always gets a readable path.
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, newOpts);

		int w = newOpts.outWidth;
		int h = newOpts.outHeight;

		int be;
		if (w > h) {
			be = w / ratio;
		} else {
			be = h / ratio;
		}

		if (be <= 1) {// be=1表示不缩放
			return srcPath;
		} else {
			try {
				newOpts.inJustDecodeBounds = false;
				newOpts.inSampleSize = be;
				Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
				try (FileOutputStream fos = new FileOutputStream(destPath)) {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
				}
				// Recycled once the JPEG is written, since this bitmap isn't returned.
				bitmap.recycle();
				return destPath;
			} catch (Exception e) {
				e.printStackTrace();
				return srcPath;
			}
		}
	}

	public static String compressImageAsPath(String srcPath, String destPath) {
		// Defaults are a 1 MiB size limit and a 500 × 500 pixel limit.
		return compressImageAsPath(srcPath, destPath, 1024 * 1024, 500, 500);
	}

	/**
	 * 压缩图片，并返回压缩后的图片地址。
	 *
	 * @param srcPath   输入图片路径
	 * @param destPath  输出图片路径
	 * @param maxSize   限制的最大文件字节
	 * @param maxWidth  限制的最大宽度像素
	 * @param maxHeight 限制的最大高度像素
	 * @return 压缩后输出图片路径
	 */
	public static String compressImageAsPath(String srcPath, String destPath, long maxSize, int maxWidth, int maxHeight) {

		// Returns srcPath on each failure (missing source, a directory, an undecodable image or a
		// failed write) and destPath only on success. Parent folders of destPath are created up
		// front.
		File srcFile = new File(srcPath);
		if (!srcFile.exists() || srcFile.isDirectory()) {
			CmLog.printStackTrace("压缩图文件不存在");
			return srcPath;
		}

		File destFile = new File(destPath);
		if (!destFile.getParentFile().exists()) {
			destFile.getParentFile().mkdirs();
		}

		long fileLength = srcFile.length();

		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		int scaleRatio = 1;
		newOpts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, newOpts);

		int w = newOpts.outWidth;
		int h = newOpts.outHeight;

		// 只有宽高都超过限制时才缩放
		if (maxHeight < h && maxWidth < w) {
			// zipRatio is the wanted size over the file size, capped at 1. Both sides are scaled
			// by it and clamped to the pixel limits, and the smaller of the two side ratios
			// becomes inSampleSize. Example: 4000 × 3000, a 4,000,000-byte file, maxSize 1048576
			// and limits 500 × 500 give zipRatio ≈ 0.262, scaled 1048 × 786, clamped 500 × 500,
			// ratios 8 and 6, so scaleRatio is 6.
			float zipRatio = (float) maxSize / (float) fileLength;
			if (zipRatio > 1) {
				zipRatio = 1;
			}

			int scaledWidth = (int) (w * zipRatio);
			int scaleHeight = (int) (h * zipRatio);

			scaledWidth = scaledWidth <= maxWidth ? scaledWidth : maxWidth;
			scaleHeight = scaleHeight <= maxHeight ? scaleHeight : maxHeight;

			scaleRatio = (int) Math.min((float) w / (float) scaledWidth, (float) h / (float) scaleHeight);
		}

		newOpts.inJustDecodeBounds = false;
		newOpts.inSampleSize = scaleRatio;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		if (bitmap == null) {
			return srcPath;
		}
		// fileLength now holds the decoded pixel buffer size (row bytes × rows), not a file size.
		// Quality is maxSize over that as a percent, capped at 100: a 2,097,152-byte buffer with
		// maxSize 1048576 gives quality 50.
		fileLength = (long) bitmap.getRowBytes() * bitmap.getHeight();
		int quality = (int) ((float) maxSize / (float) fileLength * 100);
		if (quality > 100) {
			quality = 100;
		}

		try (FileOutputStream fos = new FileOutputStream(destFile)) {
			// A source path ending in "png" in any letter case is written as PNG and all others as
			// JPEG, whatever destPath's extension.
			if (srcPath.toUpperCase().endsWith("PNG")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, quality, fos);
			} else {
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
			}
			fos.flush();
		} catch (Exception e) {
			CmLog.printStackTrace(e);
			return srcPath;
		} finally {
			// Recycles the bitmap on both the success and the failure paths.
			bitmap.recycle();
		}
		return destPath;
	}

	public static String encodeToBase64String(String imgPath) {
		// Defaults are a 2 MiB size limit and a 1024 × 1024 pixel limit.
		return encodeToBase64String(imgPath, 2 * 1024 * 1024, 1024, 1024);
	}

	/**
	 * 将调整好像素和大小的图片转成base64字符串
	 *
	 * @param maxSize   限制的最大文件字节
	 * @param maxWidth  限制的最大宽度像素
	 * @param maxHeight 限制的最大高度像素
	 * @return base64字符串
	 */
	public static String encodeToBase64String(String imgPath, long maxSize, int maxWidth, int maxHeight) {
		// Uses the same scaling and quality steps as compressImageAsPath(String, String, long,
		// int, int), but always encodes JPEG into memory and returns it as Base64 text. A missing
		// file or a directory gives "".
		File srcFile = new File(imgPath);
		if (!srcFile.exists() || srcFile.isDirectory()) {
			return "";
		}

		long fileLength = srcFile.length();

		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		int scaleRatio = 1;
		newOpts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imgPath, newOpts);

		int w = newOpts.outWidth;
		int h = newOpts.outHeight;

		// 只有宽高都超过限制时才缩放
		if (maxHeight < h && maxWidth < w) {
			float zipRatio = (float) maxSize / (float) fileLength;
			if (zipRatio > 1) {
				zipRatio = 1;
			}

			int scaledWidth = (int) (w * zipRatio);
			int scaleHeight = (int) (h * zipRatio);

			scaledWidth = scaledWidth <= maxWidth ? scaledWidth : maxWidth;
			scaleHeight = scaleHeight <= maxHeight ? scaleHeight : maxHeight;

			scaleRatio = (int) Math.min((float) w / (float) scaledWidth, (float) h / (float) scaleHeight);
		}

		newOpts.inJustDecodeBounds = false;
		newOpts.inSampleSize = scaleRatio;
		Bitmap bitmap = BitmapFactory.decodeFile(imgPath, newOpts);
		fileLength = (long) bitmap.getRowBytes() * bitmap.getHeight();
		int quality = (int) ((float) maxSize / (float) fileLength * 100);
		if (quality > 100) {
			quality = 100;
		}

		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
		bitmap.recycle();
		// Base64.DEFAULT output is broken into lines with newline characters.
		return android.util.Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);
	}

	/**
	 * 获取网络图片输入字节流
	 *
	 * @param url url路径
	 * @return 输入流
	 * @throws IOException
	 */
	public static InputStream getImageViewInputStream(String url) throws IOException {
		// Returns the body stream only for HTTP 200; any other code disconnects and returns null.
		// On success the connection stays open, and the caller must close the stream. Only the
		// connect timeout of 3000 ms is set.
		URL imageUrl = new URL(url);
		HttpURLConnection conn = null;
		InputStream inputStream = null;
		conn = (HttpURLConnection) imageUrl.openConnection();
		conn.setConnectTimeout(3000);
		conn.setRequestMethod("GET");
		conn.setDoInput(true);

		if (conn.getResponseCode() == 200) {
			inputStream = conn.getInputStream();
		} else {
			conn.disconnect();
		}
		return inputStream;
	}

	public static byte[] toByteArray(InputStream input) throws IOException {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n = 0;
		// Copies in 4096-byte chunks until read returns -1; the input stream isn't closed here.
		while (-1 != (n = input.read(buffer))) {
			output.write(buffer, 0, n);
		}
		return output.toByteArray();
	}

}
