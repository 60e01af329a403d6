// Stand-in for GPUImage's filter group (not served here; GPU rendering is not rebuilt): keeps its filters, renders nothing.
package c.a.a.a.a;

import java.util.List;

public class y extends u {
    public final List<u> filters;

    public y(List<u> filters) { this.filters = filters; }
}
