package app.codec;

public final class OrderItem {
}
