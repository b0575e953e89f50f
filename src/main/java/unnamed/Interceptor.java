package unnamed;

public interface Interceptor {
    Object intercept(
        yx chain,
        uh continuation
    );
}
