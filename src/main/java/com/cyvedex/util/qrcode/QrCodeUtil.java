/*
 * Renders text as a PNG QR code with ZXing, optionally pastes a logo over the centre, and writes
 * the result to disk. Any Exception along the way becomes WegoException code 1 without the cause.
 */
package com.cyvedex.util.qrcode;

import com.cyvedex.exception.WegoException;
import com.cyvedex.util.StringUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.EnumMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * 二维码生成
 */
public class QrCodeUtil {

    /**
     * 生成PNG二维码到 filePath（自动创建目录）；logoPath 不为空时在中间叠加logo
     */
    public static void generateQrCode(String filePath, String content, String logoPath, int width, int height) {
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 1);
            // With a logo the highest correction level H is used so the code can still be read
            // with its centre covered; without one, M is used.
            hints.put(EncodeHintType.ERROR_CORRECTION,
                    StringUtil.isBlank(logoPath) ? ErrorCorrectionLevel.M : ErrorCorrectionLevel.H);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            BufferedImage image = MatrixToImageWriter.toBufferedImage(matrix);
            if (StringUtil.isNotBlank(logoPath)) {
                // ImageIO.read returns null for an unsupported format, and then the plain code is
                // written without a logo; an unreadable file throws instead.
                BufferedImage logo = ImageIO.read(new File(logoPath));
                if (logo != null) {
                    // The matrix image is drawn onto an RGB canvas so a coloured logo keeps its
                    // colours.
                    BufferedImage rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
                    Graphics2D g = rgb.createGraphics();
                    g.drawImage(image, 0, 0, null);
                    // The logo is scaled to a fifth of each side and centred: for 300×300 it is
                    // 60×60, drawn at (120,120).
                    int w = image.getWidth() / 5;
                    int h = image.getHeight() / 5;
                    g.drawImage(logo, (image.getWidth() - w) / 2, (image.getHeight() - h) / 2, w, h, null);
                    g.dispose();
                    image = rgb;
                }
            }
            File file = new File(filePath);
            // The parent is taken from the absolute path, so a bare file name still resolves
            // against the working directory.
            File parent = file.getAbsoluteFile().getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            ImageIO.write(image, "png", file);
        } catch (Exception e) {
            throw new WegoException(1, "二维码生成失败");
        }
    }
}
