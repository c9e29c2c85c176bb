// Stand-in for a hidden-string class: returns a placeholder per (class, index); the bytes are never read.
package u6b1au8070u7e92u8975u8975u6b1au7e92u7e92u8975u7e92.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92.u6b1au7e92u7e92u77d8u77d8u8975u77d8.u6b1au7e92u7e92u77d8u77d8u8975u77d8;

public final class u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2 {
    private u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2() {}

    public static String 欚纒纒矘矘襵矘(byte[] data, int index) {
        return hidden.Placeholder.of("u6b1au8070u7e92u8975u8975u6b1au7e92u7e92u8975u7e92.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92.u6b1au7e92u7e92u77d8u77d8u8975u77d8.u6b1au7e92u7e92u77d8u77d8u8975u77d8.u8975u7e92u7e92u77d8u7e92u8070u8975u7e92u7e92_2", index);
    }
}
