/*
 * Feeds KycFileRules.validate byte payloads with declared MIME types and checks the message it
 * returns, where null means the file is accepted. Images are real PNGs encoded through ImageIO, so
 * their pixel dimensions can be read back, and the tests run under Robolectric. The field name
 * passed with each file decides whether the stricter selfie checks apply.
 */
package com.solrador.feature.account

import com.solrador.domain.model.KycDocument
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import kotlin.random.Random
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** KycFileRules: size limits, accepted types and the selfie-only rules. */
@RunWith(RobolectricTestRunner::class)
class KycFileRulesTest {

    /** A real PNG of the given size; noise keeps it above the 10 KB minimum. */
    private fun png(w: Int, h: Int): ByteArray {
        val img = BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)
        // The fixed seed of 1 makes the noise, and with it the encoded file size, the same on
        // every run.
        val rnd = Random(1)
        for (x in 0 until w) for (y in 0 until h) img.setRGB(x, y, rnd.nextInt())
        return ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
    }

    private fun pdf(size: Int) = KycDocument("doc.pdf", ByteArray(size) { 1 }, "application/pdf")

    @Test
    fun sizeOutsideTheLimitsIsRejected() {
        assertEquals("File is empty", KycFileRules.validate("identity_document_front", pdf(0)))
        // The minimum is inclusive: 10 × 1024 − 1 = 10239 bytes is too small, while exactly 10240
        // passes. DEFAULT_MAX_BYTES + 1 is rejected as too large.
        assertEquals("File is too small (min 10KB)", KycFileRules.validate("identity_document_front", pdf(10 * 1024 - 1)))
        assertEquals("File exceeds 10MB",
            KycFileRules.validate("identity_document_front", pdf((KycFileRules.DEFAULT_MAX_BYTES + 1).toInt())))
        assertNull(KycFileRules.validate("identity_document_front", pdf(10 * 1024)))
    }

    @Test
    fun onlyAcceptedTypesPass() {
        // 20,000 bytes is within the size limits, so the rejection here can only come from the
        // text/plain type.
        val text = KycDocument("a.txt", ByteArray(20_000) { 1 }, "text/plain")
        assertNotNull(KycFileRules.validate("proof_of_address", text))
        // The declared type "IMAGE/PNG" is accepted, so type matching ignores case.
        assertNull(KycFileRules.validate("proof_of_address", KycDocument("a.png", png(400, 400), "IMAGE/PNG")))
    }

    @Test
    fun selfieMustBeAnImage() {
        // The same PDF passes for a document side but fails for SELFIE_FIELD, which accepts only
        // image types.
        assertNull(KycFileRules.validate("identity_document_back", pdf(20_000)))
        assertEquals("Unsupported file type. Use JPEG, PNG, WebP, HEIC.",
            KycFileRules.validate(KycFileRules.SELFIE_FIELD, pdf(20_000)))
    }

    @Test
    fun selfieAspectRatioIsGuarded() {
        // 300 × 900 is a 1:3 shape, outside 0.5 to 2.0 whichever way the ratio is taken, while
        // each side still meets 300 px. So only the selfie rule rejects it.
        val tall = KycDocument("s.png", png(300, 900), "image/png")
        assertNull(KycFileRules.validate("identity_document_front", tall))
        assertEquals("Selfie aspect ratio must be between 0.5 and 2.0",
            KycFileRules.validate(KycFileRules.SELFIE_FIELD, tall))
    }

    @Test
    fun imagePixelSizeIsChecked() {
        // A side of 299 px is one short of the minimum, even though the other side is 400.
        assertEquals("Image too small (min 300px per side)",
            KycFileRules.validate("identity_document_front", KycDocument("s.png", png(299, 400), "image/png")))
    }
}
