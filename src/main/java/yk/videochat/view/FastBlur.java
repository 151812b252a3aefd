/*
 * Blurs a bitmap with a stack blur, where each output channel is a weighted average of up to
 * radius pixels on either side and the weights fall linearly from the center. doBlur first runs a
 * horizontal pass from the packed pixels into separate R, G and B arrays. A vertical pass then
 * reads those arrays back into the packed pixels, keeping each pixel's alpha, and the result is
 * written into the target bitmap.
 */
package yk.videochat.view;

import android.graphics.Bitmap;

public class FastBlur {
    /**
     * With recycle true the passed bitmap is changed in place and so must be mutable; otherwise a
     * mutable copy is blurred and the input is left unchanged.
     */
    public static Bitmap doBlur(Bitmap bitmap, int radius, boolean recycle) {
        Bitmap target;
        if (recycle) {
            target = bitmap;
        } else {
            target = bitmap.copy(bitmap.getConfig(), true); // 获取一个可变的副本
        }

        // A radius below 1 returns null instead of a bitmap, so callers must handle null.
        if (radius < 1) {
            return null;
        }

        int w = target.getWidth(); // 获取宽
        int h = target.getHeight(); // 获取高
        int pixelCount = w * h; // 总共多少个像素数

        int num0 = w - 1; // 宽-1
        int num1 = h - 1; // 高-1
        // div is the window width, and the stack dv holds one RGB triple per window slot.
        int div = radius + radius + 1;

        int r[] = new int[pixelCount]; // 新建分别存储每个像素R,G,B色的数组
        int g[] = new int[pixelCount];
        int b[] = new int[pixelCount];
        int rsum, gsum, bsum, x, y, i, p, yp, yi, yw;
        // vmin caches the clamped index of the pixel entering the window, per column in the first
        // pass and per row offset in the second. It is filled only on the first row or column and
        // reused afterwards.
        int vmin[] = new int[Math.max(w, h)]; // 新建多个Math.max(w,
        // h)的int数组

        int divsum = (div + 1) >> 1;
        divsum *= divsum;
        // divsum is now (radius+1) squared, the sum of the weights; radius 2 gives weights
        // 1,2,3,2,1 summing to 9. divTable turns a weighted sum into an average by lookup, and its
        // 256*divsum entries cover the largest possible sum, 255*divsum.
        int pixelValue = divsum * 256;
        int divTable[] = new int[pixelValue]; // 新建一个256*int
        // ((div + 1) >> 1)的平方的数组
        for (i = 0; i < pixelValue; i++) {
            divTable[i] = (i / divsum);
        }

        int dv[][] = new int[div][3]; // 新建一个div*3的二维数组
        int dvi[];
        int r1 = radius + 1;
        int weight;

        int pixels[] = new int[pixelCount]; // 获取每个像素的RGB值
        target.getPixels(pixels, 0, w, 0, 0, w, h);


        int riSum;
        int giSum;
        int biSum;
        int routSum;
        int goutSum;
        int boutSum;

        yi = yw = 0;
        for (y = 0; y < h; y++) { // 得到模糊后（横向）
            rsum = gsum = bsum = 0;
            riSum = giSum = biSum = 0;
            routSum = goutSum = boutSum = 0;
            // Priming the window: indices left of the row reuse its first pixel, the center and
            // left half go into the out sums, and the right half goes into the in sums.
            for (i = -radius; i <= radius; i++) {
                p = pixels[yi + Math.min(num0, Math.max(i, 0))]; // 下标限制在本行 [0, num0] 之内
                dvi = dv[i + radius];
                dvi[0] = (p & 0xff0000) >> 16; // R
                dvi[1] = (p & 0x00ff00) >> 8; // G
                dvi[2] = p & 0x00ff; // B
                weight = r1 - Math.abs(i);
                rsum += dvi[0] * weight; // R*weight
                gsum += dvi[1] * weight; // G*weight
                bsum += dvi[2] * weight; // B*weight
                if (i > 0) {
                    riSum += dvi[0];
                    giSum += dvi[1];
                    biSum += dvi[2];
                } else {
                    routSum += dvi[0];
                    goutSum += dvi[1];
                    boutSum += dvi[2];
                }
            }
            int stackpointer = radius;

            // Each step writes the average, removes the outgoing half, and overwrites the oldest
            // stack slot with the pixel entering at x+radius+1. It then adds the incoming half and
            // moves the new center entry from the in sums to the out sums.
            for (x = 0; x < w; x++) {
                r[yi] = divTable[rsum];
                g[yi] = divTable[gsum];
                b[yi] = divTable[bsum];

                rsum -= routSum;
                gsum -= goutSum;
                bsum -= boutSum;

                int stackstart = stackpointer - radius + div;
                dvi = dv[stackstart % div];

                routSum -= dvi[0];
                goutSum -= dvi[1];
                boutSum -= dvi[2];

                if (y == 0) {
                    // Near the right edge the entering index stays at the last column, so the edge
                    // pixel repeats.
                    vmin[x] = Math.min(x + radius + 1, num0);
                }
                p = pixels[yw + vmin[x]];

                dvi[0] = (p & 0xff0000) >> 16;
                dvi[1] = (p & 0x00ff00) >> 8;
                dvi[2] = p & 0x0000ff;

                riSum += dvi[0];
                giSum += dvi[1];
                biSum += dvi[2];

                rsum += riSum;
                gsum += giSum;
                bsum += biSum;

                stackpointer = (stackpointer + 1) % (div);
                dvi = dv[(stackpointer) % div];

                routSum += dvi[0];
                goutSum += dvi[1];
                boutSum += dvi[2];

                riSum -= dvi[0];
                giSum -= dvi[1];
                biSum -= dvi[2];

                yi++;
            }
            yw += w;
        }

        for (x = 0; x < w; x++) { // 得到模糊后（纵向）
            rsum = gsum = bsum = 0;
            riSum = giSum = biSum = 0;
            routSum = goutSum = boutSum = 0;
            // yp starts radius rows above the column and Math.max clamps it to row 0; yp stops
            // advancing once i reaches num1, which keeps short bitmaps inside their rows.
            yp = -radius * w;
            for (i = -radius; i <= radius; i++) {
                yi = Math.max(0, yp) + x;

                dvi = dv[i + radius];

                dvi[0] = r[yi];
                dvi[1] = g[yi];
                dvi[2] = b[yi];

                weight = r1 - Math.abs(i);

                rsum += r[yi] * weight;
                gsum += g[yi] * weight;
                bsum += b[yi] * weight;
                if (i > 0) {
                    riSum += dvi[0];
                    giSum += dvi[1];
                    biSum += dvi[2];
                } else {
                    routSum += dvi[0];
                    goutSum += dvi[1];
                    boutSum += dvi[2];
                }
                if (i < num1) {
                    yp += w;
                }
            }
            yi = x;
            int stackpointer = radius;
            for (y = 0; y < h; y++) {
                // Only the top byte of the original pixel is kept, so alpha is not blurred.
                pixels[yi] = (0xff000000 & pixels[yi]) | (divTable[rsum] << 16)
                        | (divTable[gsum] << 8) | divTable[bsum];

                rsum -= routSum;
                gsum -= goutSum;
                bsum -= boutSum;

                int stackStart = stackpointer - radius + div;
                dvi = dv[stackStart % div];

                routSum -= dvi[0];
                goutSum -= dvi[1];
                boutSum -= dvi[2];

                if (x == 0) {
                    // The entering row is y+r1 clamped to the last row, stored already multiplied
                    // by w so it can be used directly as an array offset.
                    vmin[y] = Math.min(y + r1, num1) * w;
                }
                p = x + vmin[y];

                dvi[0] = r[p];
                dvi[1] = g[p];
                dvi[2] = b[p];

                riSum += dvi[0];
                giSum += dvi[1];
                biSum += dvi[2];

                rsum += riSum;
                gsum += giSum;
                bsum += biSum;

                stackpointer = (stackpointer + 1) % (div);
                dvi = dv[stackpointer];

                routSum += dvi[0];
                goutSum += dvi[1];
                boutSum += dvi[2];

                riSum -= dvi[0];
                giSum -= dvi[1];
                biSum -= dvi[2];

                yi += w;
            }
        }

        target.setPixels(pixels, 0, w, 0, 0, w, h); // 写回模糊后的像素

        return (target);
    }
}
