// Stand-in for the host (Minecraft 1.20.1): a source of buffers; BufferSource counts how often its batch was ended.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
    class BufferSource implements MultiBufferSource {
        public int endBatchCount;

        public void m_109911_() {
            endBatchCount++;
        }
    }
}
