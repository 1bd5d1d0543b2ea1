// Stand-in for the Umeng analytics agent under this name: page visits are dropped, as by b.t.a.c_2.
package analytics.agent.page;

public class PageTracker extends b.t.a.c_2 {
}
