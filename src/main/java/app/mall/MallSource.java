package app.mall;

// Mall source interface.
public interface MallSource extends MallRequestSource
{
}
