package app.home;

import com.alnera.video.vibe.lib_commons.services.pay.model.Product;

import java.util.List;

/**
 * Receives the store products that a Google Play product query matched for a product list.
 */
public interface GpProductFilter {

    void invoke(List<Product> products);
}
