/*
 * Scans a GIF byte stream without decoding any pixels. setData wraps the bytes in a little-endian
 * buffer and resets state, so it must come before parseHeader. parseHeader reads the signature,
 * the logical screen descriptor and the optional global color table, then walks the extension and
 * image blocks until the trailer. Each image descriptor becomes a GifFrame that holds its
 * geometry, local color table, graphic-control settings and the buffer offset where its compressed
 * data starts. All readers share the buffer position and the header's status, and any read past
 * the end sets status to 1, which stops further parsing.
 */
package com.vivo.ad.view.gif;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class GifDecoder {
   // current data block
   private final byte[] blockData;
   private ByteBuffer rawData;
   private GifHeader header;
   /**
    * Length byte of the last sub-block read by readBlock; 0 means the block terminator was
    * reached, which ends readNetscapeExt's loop.
    */
   private int block;
   
   public GifDecoder() {
      // 256 bytes because a sub-block length is one unsigned byte, at most 255, so readBlock can
      // always copy a whole block here.
      this.blockData = new byte[256];
      this.block = 0;
   }

   /**
    * Returns the next byte as 0..255. On an exhausted buffer it sets status 1 and returns 0, which
    * callers treat as a terminator, so sub-block loops end instead of throwing.
    */
   private int read() {
      byte value;
      try {
         value = this.rawData.get();
      } catch (Exception e) {
         this.header.status = 1;
         return 0;
      }

      return value & 255;
   }

   private void readImageDescriptor() {
      // The separator byte has already been consumed; four 16-bit little-endian fields follow.
      this.header.currentFrame.ident_x = this.readShort();
      this.header.currentFrame.ident_y = this.readShort();
      this.header.currentFrame.width = this.readShort();
      this.header.currentFrame.height = this.readShort();
      byte packed = (byte)this.read();
      boolean lctFlag;
      if((packed & 128) != 0) {
         lctFlag = true;
      } else {
         lctFlag = false;
      }

      // The low three bits give 2^(n+1) colors: packed 0x87 sets the local-table flag with n=7,
      // giving 256; n=0 gives 2.
      int lctSize = (int)Math.pow(2.0D, (packed & 7) + 1);
      GifFrame frame = this.header.currentFrame;
      boolean interlace;
      if((packed & 64) != 0) {
         interlace = true;
      } else {
         interlace = false;
      }

      frame.interlace = interlace;
      if(lctFlag) {
         this.header.currentFrame.localColorTable = this.readColorTable(lctSize);
      } else {
         this.header.currentFrame.localColorTable = null;
      }

      // Recorded before skipImageData, so it points at the code-size byte that starts this frame's
      // compressed data.
      this.header.currentFrame.bufferFrameStart = this.rawData.position();
      this.skipImageData();
      // A frame is counted and kept only if its data blocks were skipped without running out of
      // input.
      if(!this.err()) {
         GifHeader gifHeader = this.header;
         ++gifHeader.frameCount;
         this.header.frames.add(this.header.currentFrame);
      }

   }

   /**
    * Returns the same header object in every case. Callers check its status instead of catching
    * exceptions: 1 means a malformed stream, 2 means setData(null). A null buffer or an existing
    * error skips parsing.
    */
   public GifHeader parseHeader() {
      GifHeader result;
      if(this.rawData == null) {
         result = this.header;
         return result;
      } else if(this.err()) {
         result = this.header;
         return result;
      } else {
         this.readHeader();
         if(!this.err()) {
            this.readContents();
            if(this.header.frameCount < 0) {
               this.header.status = 1;
            }
         }

         result = this.header;
         return result;
      }
   }

   /**
    * One bulk get reads colorCount RGB triples and throws if fewer bytes remain, which gives null
    * and status 1. The table always has 256 slots, so any byte-sized index is in range; slots past
    * colorCount stay 0.
    */
   private int[] readColorTable(int colorCount) {
      int index = 0;
      byte[] colorBytes = new byte[colorCount * 3];
      int[] table;

      try {
         this.rawData.get(colorBytes);
         table = new int[256];
      } catch (BufferUnderflowException e) {
         GifHeader gifHeader = this.header;
         gifHeader.status = 1;
         return null;
      }

      int i = 0;

      while(true) {
         if(i >= colorCount) {
            break;
         }

         int next = index + 1;

         try {
            // Packs one triple as opaque ARGB (-16777216 is 0xFF000000): bytes 0x12, 0x34, 0x56
            // become 0xFF123456.
            table[i] = (colorBytes[index] & 255) << 16 | -16777216 | (colorBytes[next] & 255) << 8 | colorBytes[next + 1] & 255;
            ++i;
            index = next + 1;
         } catch (BufferUnderflowException e) {
            this.header.status = 1;
            return table;
         }
      }

      return table;
   }

   private boolean err() {
      GifHeader gifHeader = this.header;
      boolean failed;
      if(gifHeader.status != 0) {
         failed = true;
      } else {
         failed = false;
      }

      return failed;
   }

   /**
    * Reads a length byte, then copies that many bytes into blockData and returns the count copied.
    * A length of 0 returns 0 and leaves blockData untouched. The bulk get either copies everything
    * in one pass or throws; in that case status becomes 1 and 0 is returned.
    */
   private int readBlock() {
      this.block = this.read();
      int n = 0;
      if(this.block > 0) {
         try {
            int count;
            while(n < this.block) {
               count = this.block - n;
               this.rawData.get(this.blockData, n, count);
               n += count;
            }
         } catch (Exception e) {
            this.header.status = 1;
         }
      }

      return n;
   }

   private void readContents() {
      boolean done = false;

      // Loops until the trailer or an error. An extension introducer is followed by a label byte,
      // an image separator starts a frame, and any other byte marks the stream malformed.
      while(!done && !this.err()) {
         int code = this.read();
         switch(code) {
         case '!':
            code = this.read();
            switch(code) {
            // Labels 1 and 254 carry nothing kept here, so their sub-blocks are skipped.
            case 1:
               this.skip();
               break;
            case 249:
               // A graphic control extension starts a new frame, which the next image descriptor
               // fills in.
               this.header.currentFrame = new GifFrame();
               this.readGraphicControlExt();
               break;
            case 254:
               this.skip();
               break;
            case 255:
               // The first sub-block holds an 11-byte identifier, built char by char from
               // blockData to decide how to read the rest.
               this.readBlock();
               String app = "";
               code = 0;

               while(true) {
                  if(code >= 11) {
                     if(app.equals(EncodedStringDecoder.decodeString(new byte[]{}, 67))) {
                        this.readNetscapeExt();
                     } else {
                        this.skip();
                     }
                     break;
                  } else {
                     app = app + (char)this.blockData[code];
                     ++code;
                  }
               }
               break;
            default:
               this.skip();
            }
            break;
         case ',':
            // An image with no earlier graphic control extension still needs a frame object to
            // write into.
            if(this.header.currentFrame == null) {
               this.header.currentFrame = new GifFrame();
            }

            this.readImageDescriptor();
            break;
         case ';':
            done = true;
            break;
         default:
            GifHeader gifHeader = this.header;
            gifHeader.status = 1;
         }
      }

   }

   private void readGraphicControlExt() {
      // Consumes the fixed block-size byte.
      this.read();
      byte packed = (byte)this.read();
      GifFrame frame = this.header.currentFrame;
      // Bits 2-4 hold the disposal method: packed 0x09 gives 0x08>>2 = 2, and its bit 0 turns
      // transparency on. Method 0 is stored as 1.
      int dispose = (packed & 28) >> 2;
      frame.dispose = dispose;
      if(dispose == 0) {
         this.header.currentFrame.dispose = 1;
      }

      GifFrame currentFrame = this.header.currentFrame;
      boolean transparency;
      if((packed & 1) != 0) {
         transparency = true;
      } else {
         transparency = false;
      }

      currentFrame.transparency = transparency;
      int delay = this.readShort();
      // GIF delays are in hundredths of a second. Values under 3 become 10, and the stored value
      // is in milliseconds, so 5 gives 50 and 2 gives 100.
      if(delay < 3) {
         delay = 10;
      }

      this.header.currentFrame.delay = delay * 10;
      // The byte after the delay goes into blockSize; the final read consumes the block
      // terminator.
      this.header.currentFrame.blockSize = this.read();
      this.read();
   }

   private int readShort() {
      try {
         // Signed 16-bit read in the buffer's little-endian order; on underflow it sets status 1
         // and returns 0.
         return this.rawData.getShort();
      } catch (BufferUnderflowException e) {
         this.header.status = 1;
         return 0;
      }
   }

   private void skip() {
      int blockSize;
      do {
         // Each length byte moves the position forward, clamped to the limit, until a zero length
         // is read. At end of input read returns 0, which also ends the loop.
         blockSize = this.read();
         ByteBuffer buffer = this.rawData;
         ((Buffer)buffer).position(Math.min(buffer.position() + blockSize, buffer.limit()));
      } while(blockSize > 0);

   }

   private void readNetscapeExt() {
      do {
         this.readBlock();
         // A sub-block starting with 1 carries a little-endian 16-bit value in its next two bytes:
         // 0x00, 0x01 gives 256.
         if(this.blockData[0] == 1) {
            int low = this.blockData[1] & 255;
            int high = this.blockData[2] & 255;
            this.header.frameMediaTime = high << 8 | low;
         }
      } while(this.block > 0 && !this.err());

   }

   private void skipImageData() {
      // Reads the LZW minimum code size, then skips the compressed sub-blocks.
      this.read();
      this.skip();
   }

   /**
    * Clears all per-stream state so one decoder can be reused for new data; the fresh header
    * starts at status 0.
    */
   private void init() {
      this.rawData = null;
      Arrays.fill(this.blockData, (byte)0);
      this.header = new GifHeader();
      this.block = 0;
   }

   public GifDecoder setData(byte[] data) {
      this.init();
      if(data != null) {
         this.rawData = ByteBuffer.wrap(data);
         ((Buffer)this.rawData).rewind();
         // Multi-byte GIF fields are little-endian, and readShort depends on this order.
         this.rawData.order(ByteOrder.LITTLE_ENDIAN);
      } else {
         this.rawData = null;
         this.header.status = 2;
      }

      return this;
   }

   private void readHeader() {
      String id = "";

      int i;
      // Six bytes are read as characters, but only a prefix is compared with the decoded constant.
      for(i = 0; i < 6; ++i) {
         id = id + (char)this.read();
      }

      if(!id.startsWith(StringDecoder.decode(new byte[]{}, 179))) {
         this.header.status = 1;
      } else {
         this.readLogicalScreen();
         if(this.header.gctFlag && !this.err()) {
            this.header.gct = this.readColorTable(this.header.gctSize);
            if(!this.err()) {
               // bgColorIndex is 0..255 and the table has 256 slots, so this lookup stays in range
               // even past gctSize.
               this.header.bgNormalColor = this.header.gct[this.header.bgColorIndex];
            }
         }
      }

   }

   private void readLogicalScreen() {
      this.header.width = this.readShort();
      this.header.height = this.readShort();
      byte packed = (byte)this.read();
      boolean gctFlag;
      if((packed & 128) != 0) {
         gctFlag = true;
      } else {
         gctFlag = false;
      }

      this.header.gctFlag = gctFlag;
      // 2 << n equals 2^(n+1): n=0 gives 2 colors, n=7 gives 256.
      this.header.gctSize = 2 << (packed & 7);
      this.header.bgColorIndex = this.read();
      this.header.pixelAspect = this.read();
   }

}
